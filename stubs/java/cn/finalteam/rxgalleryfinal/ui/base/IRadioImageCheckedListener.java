// Stands in for RxGalleryFinal's IRadioImageCheckedListener: told the (cropped) image file in crop mode.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    void cropAfter(Object t);

    boolean isActivityFinish();
}
