// Part of the host (Robolectric stands in for the device). Robolectric 4.18.1 lists every file
// below an assets folder ("a/info.xml", "a/levels/lvl01"); a device lists the folder's own
// children ("a", "b"). This shadow answers as a device does. Registered in robolectric.properties.
package host;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

@Implements(value = AssetManager.class, minSdk = 35, isInAndroidSdk = false)
public class ShadowAssetManagerDispositivo extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		String[] todos = ShadowArscAssetManager14.nativeList(ptr, path);
		if (todos == null) return null;
		Set<String> filhos = new LinkedHashSet<String>();
		for (String nome : todos) {
			int barra = nome.indexOf('/');
			filhos.add(barra < 0 ? nome : nome.substring(0, barra));
		}
		return filhos.toArray(new String[0]);
	}
}
