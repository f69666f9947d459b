// Stands in for RxGalleryFinal without a gallery screen: openGallery() picks the newest image of the
// device's MediaStore and hands it to the subscriber as an ImageRadioResultEvent (and, in crop mode, its
// file, uncropped, to RxGalleryListener's cropAfter). With no image, nothing is handed on.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import io.reactivex.Observable;

import java.io.File;

public class RxGalleryFinal {
    private final Context context;
    private boolean crop;
    private RxBusResultDisposable<? super ImageRadioResultEvent> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal radio() {
        return this;
    }

    public RxGalleryFinal crop() {
        return crop(true);
    }

    public RxGalleryFinal crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /**
     * The count is ignored, and at most one image is ever handed on; RxGalleryFinal uses it as the
     * selection limit.
     */
    public RxGalleryFinal maxSize(int maxSize) {
        return this;
    }

    /**
     * Ignored, because there is no gallery screen here to load thumbnails.
     */
    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        return this;
    }

    /**
     * Ignored, because nothing is cropped here; RxGalleryFinal passes the ratio on to its crop
     * screen.
     */
    public RxGalleryFinal cropWithAspectRatio(float x, float y) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<? super ImageRadioResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        String path = newestImage();
        if (path == null) return;
        if (subscriber != null) Observable.just(new ImageRadioResultEvent(new MediaBean(path))).subscribe(subscriber);
        IRadioImageCheckedListener listener = RxGalleryListener.getInstance().getRadioImageCheckedListener();
        if (crop && listener != null) listener.cropAfter(new File(path));
    }

    private String newestImage() {
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
