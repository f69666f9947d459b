/*
 * Plugs into Glide so that every GlideUrl image load is fetched through an HttpUrlGlideUrlLoader,
 * with the URL first passed through FinalHttp.serverUrl. The factory builds a new loader each time
 * Glide asks for one, and each loader rewrites the address only when a fetch is made.
 */
package com.cyrorio.umedicine.http;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import net.tsz.afinal.FinalHttp;

import java.io.InputStream;

/**
 * Sends Glide's image loads where the server setting (system property umedicine.server) points,
 * as FinalHttp, FinalBitmap and NoHttp do for the other requests; declared in the manifest.
 */
public class ServerGlideModule implements GlideModule {

    /**
     * No builder options are changed, so Glide keeps its defaults.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Registering a factory for the GlideUrl-to-InputStream pair replaces Glide's default
        // loader for that pair.
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new HttpUrlGlideUrlLoader() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
                        // Only the URL string is rewritten; width and height pass unchanged to the
                        // stock fetcher.
                        return super.getResourceFetcher(new GlideUrl(FinalHttp.serverUrl(url.toStringUrl())), width, height);
                    }
                };
            }

            // The factory holds nothing, so there is nothing to release.
            @Override
            public void teardown() {
            }
        });
    }
}
