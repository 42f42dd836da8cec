package app.binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Required-view lookup for the *_ViewBinding classes: fails with the field's name when the id is
 * missing or the view has another type.
 */
public class ViewUtils {
	public static <T> T findView(View source, int id, String who, Class<T> cls) {
		return Utils.findRequiredViewAsType(source, id, who, cls);
	}
}
