// Stands in for RxGalleryFinal's BaseResultEvent: the base of the results handed to a subscriber.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class BaseResultEvent {
}
