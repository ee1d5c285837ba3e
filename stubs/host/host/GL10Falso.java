// Stand-in for the device's OpenGL ES 1.x (GL10), on which jPCT draws: Robolectric has no GPU.
// It draws nothing. The glGen* calls fill their arrays with fresh non-zero ids (jPCT uploads its
// textures and buffers under them), glGetIntegerv answers the limits jPCT asks for, glGetString
// answers "", and every other call returns 0, false or nothing.
package host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class GL10Falso implements InvocationHandler {

	private int proximoId = 1;

	private GL10Falso() {}

	public static GL10 cria() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				new GL10Falso());
	}

	@Override
	public synchronized Object invoke(Object gl, Method m, Object[] args) {
		String nome = m.getName();
		if (nome.startsWith("glGen") && args != null && args.length >= 2) {
			int n = (Integer) args[0];
			if (args[1] instanceof int[]) {
				int[] ids = (int[]) args[1];
				int inicio = (Integer) args[2];
				for (int i = 0; i < n; i++) ids[inicio + i] = proximoId++;
			} else {
				IntBuffer ids = (IntBuffer) args[1];
				for (int i = 0; i < n; i++) ids.put(ids.position() + i, proximoId++);
			}
			return null;
		}
		if (nome.equals("glGetIntegerv")) {
			int valor = ((Integer) args[0] == GL10.GL_MAX_TEXTURE_SIZE) ? 2048 : 8;
			if (args[1] instanceof int[]) ((int[]) args[1])[(Integer) args[2]] = valor;
			else ((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), valor);
			return null;
		}
		if (nome.equals("glGetString")) return "";
		if (nome.equals("toString")) return "GL10Falso";
		if (nome.equals("hashCode")) return System.identityHashCode(gl);
		if (nome.equals("equals")) return gl == args[0];
		Class<?> r = m.getReturnType();
		if (r == boolean.class) return false;
		if (r == int.class) return 0;
		if (r == float.class) return 0f;
		return null;
	}
}
