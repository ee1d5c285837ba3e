package com.melrarex.frogsgames.applic.frogsballs.utils;

public final class LevelMatrix {
    private final int M;
    private final int N;
    private final String[][] data;

	/** Cria uma matriz M x N **/
    public LevelMatrix(int M, int N) {
        this.M = M;
        this.N = N;
        // All cells start null and must be set before getIJ results are compared with equals.
        data = new String[M][N];
    }

    /** Imprime a matriz **/
    public void printMatrix(){
        for (int l = 0; l < M; l++) {
			for (int c = 0; c < N; c++) {
				// Prints one cell per line, with a dashed line after each row.
				System.out.println(data[l][c]);
			}
			System.out.println("------------");
		}
    }

    /** Muda o valor em L/C **/
    public void setIJ(int i, int j, String value){
        data[i][j] = value;
    }

    /** Retorna o valor em L/C **/
    public String getIJ(int i, int j){
        return data[i][j];
    }

    /** Retorna número de linhas **/
    public int getLinhas(){
        return M;
    }

    /** Retorna número de colunas**/
    public int getColunas(){
        return N;
    }
    
    /** Faz um reset geral na matriz **/
    public void resetToShapeCalc(){
    	// Tile codes become "1" and everything else "0", which is the form LevelShape reads. The
    	// original codes are lost.
    	for (int l = 0; l < M; l++)
			for (int c = 0; c < N; c++) {
				if(data[l][c].equals("t_1")||data[l][c].equals("t_2")||data[l][c].equals("t_7"))
                	data[l][c] = "1";
				else
					data[l][c] = "0";
			}
    }
    
}
