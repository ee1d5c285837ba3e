/*
 * Draws a fixed base image centred in the view and a movable aim image on top of it. ajusta turns
 * two input values into the aim's offset from that centre, scaled by tamanho_do_movimento pixels
 * per rounded unit and clamped to the view's edges. onSizeChanged must run before ajusta and
 * onDraw can place anything correctly, since the centre and edges come from it. Until then the
 * centre and limits are zero, and the aim sits at the top-left. Each onDraw reads the current
 * positions, so new values from ajusta show up on the next frame.
 */
package com.melrarex.frogsgames.applic.frogsballs.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.melrarex.frogsgames.applic.frogsballs.R;

public class Calibra extends View {

    // Posição central da mira 
    private int centroX;
    private int centroY;

    // Posição X,Y da mira 
    private int posicaoX;
    private int posicaoY;

    // Medidas desta área 
    private int larguraTela;
    private int alturaTela;

    // Medidas dos drawables 
    private int larguraDaMira;
    private int alturaDaMira;

    private Drawable mira;
    private Drawable base;

    // Tamanho x (slide lateral), y (slide vertical) 
    private static int tamanho_do_movimento = 5;

    // Construtor 
    public Calibra(Context context, AttributeSet attrs) {
        super(context, attrs);
        mira = context.getResources().getDrawable(R.drawable.mira);
        base = context.getResources().getDrawable(R.drawable.mira_base);
        larguraDaMira = mira.getIntrinsicWidth();
        alturaDaMira = mira.getIntrinsicHeight();
        setFocusable(true);
    }

    // Chamado quando o layout foi definido
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        larguraTela = w;
        alturaTela = h;
        // Top-left corner that centres the aim. For example, width 480 and aim width 64 give 240 -
        // 32 = 208.
        centroX = (larguraTela / 2) - (larguraDaMira / 2);
        centroY = (alturaTela / 2) - (alturaDaMira / 2);
    }

    // Redesenha a mira de acordo com a posição e tamanho
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        base.setBounds(centroX, centroY, centroX + larguraDaMira,
                centroY + alturaDaMira);
        mira.setBounds(posicaoX, posicaoY, posicaoX + larguraDaMira,
                posicaoY + alturaDaMira);
        base.draw(canvas);
        mira.draw(canvas);
        // Calling invalidate inside onDraw schedules another draw, so the view repaints
        // continuously. This lets positions changed by ajusta appear without the caller
        // invalidating.
        invalidate();
    }

    // Atualiza posição da mira 
    public void ajusta(float x, float y) {
        // The axes are crossed: x moves the aim vertically and the negated y moves it
        // horizontally. For example, with centroY 208, x = 2.6 rounds to 3 and gives 208 + 3*5 =
        // 223.
        posicaoY = centroY + (Math.round(x) * tamanho_do_movimento);
        posicaoX = centroX + (Math.round(-y) * tamanho_do_movimento);
        if (posicaoY < 0) {
            posicaoY = 0;
        }
        if (posicaoX < 0) {
            posicaoX = 0;
        }
        // The upper clamp keeps the whole aim inside the view. With height 480 and aim height 64,
        // a posicaoY of 508 becomes 416.
        if (posicaoY > (alturaTela - alturaDaMira)) {
            posicaoY = (alturaTela - alturaDaMira);
        }
        if (posicaoX > (larguraTela - larguraDaMira)) {
            posicaoX = (larguraTela - larguraDaMira);
        }
    }

}
