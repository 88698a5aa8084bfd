/*
 * Thin rename of AdvertLoader: load forwards its arguments unchanged to loadAdverts, and
 * ModelCallback adds nothing to OnAdvertsLoadedListener.
 */
package com.telsario.literature.utils.manager;

/**
 * AdvertLoader under the name the home screen calls: loads the template models (adverts) of a
 * page flag and hands them to the callback.
 */
public class ModelLoader extends AdvertLoader {

    public void load(int channelId, String pageFlag, ModelCallback callback) {
        loadAdverts(channelId, pageFlag, callback);
    }

    public interface ModelCallback extends OnAdvertsLoadedListener {
    }
}
