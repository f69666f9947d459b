// Stands in for RxGalleryFinal's ImageLoaderType.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
