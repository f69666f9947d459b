// Stands in for afinal's AjaxCallBack: FinalHttp answers on the main thread with the body text or a failure.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
