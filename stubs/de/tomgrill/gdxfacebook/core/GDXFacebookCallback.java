// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.GDXFacebookCallback: the four outcomes
// of a Facebook call. This stand-in reports them on the render thread.
package de.tomgrill.gdxfacebook.core;

public interface GDXFacebookCallback<T> {

	void onSuccess(T result);

	void onError(GDXFacebookError error);

	void onFail(Throwable t);

	void onCancel();
}
