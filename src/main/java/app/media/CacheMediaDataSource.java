/*
 * Adapts a cache-backed reader to Android's MediaDataSource, forwarding each readAt and the first
 * getSize call to a delegate built from the context and source. Instances made through create are
 * registered in a static concurrent map keyed by source.fie(). close calls source.rwa() and
 * delegate.gfp(), then removes that key.
 */
package app.media;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.px.px.px.txu.c_2;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class CacheMediaDataSource extends MediaDataSource {

    /**
     * Shared across threads; a later create with the same key replaces the earlier instance.
     */
    public final static ConcurrentHashMap<String, CacheMediaDataSource> instances = new ConcurrentHashMap<>();

    /**
     * Integer.MIN_VALUE marks "not yet computed"; the -1 early returns are never stored, so later
     * calls try again.
     */
    private long cachedSize = Integer.MIN_VALUE;

    private final Context context;
    private final c_2 source;
    private final com.bykv.vk.openvk.px.px.gfp.px.px.c_2 delegate;

    public CacheMediaDataSource(Context context, c_2 source) {

        this.context = context;
        this.source = source;

        this.delegate = new com.bykv.vk.openvk.px.px.gfp.px.px.a_2(context, source);
    }

    @Override
    public void close() throws IOException {

        source.rwa();
        if (delegate != null) {
            delegate.gfp();
        }

        instances.remove(source.fie());
    }

    @Override
    public long getSize() throws IOException {

        if (cachedSize == Integer.MIN_VALUE) {

            if (context == null) return -1;
            // TextUtils.isEmpty is true for null or empty, so either case gives -1.
            if (TextUtils.isEmpty(source.rwa())) return -1;

            // Computed once; later calls return the stored value without calling the delegate.
            cachedSize = delegate.txu();
        }

        return cachedSize;
    }

    public c_2 getSource() {

        return source;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int result = delegate.px(position, buffer, offset, size);
        int length = buffer.length;
        Objects.toString(Thread.currentThread());

        return result;
    }

    public static CacheMediaDataSource create(Context context, c_2 source) {

        CacheMediaDataSource mediaDataSource = new CacheMediaDataSource(context, source);
        instances.put(source.fie(), mediaDataSource);
        return mediaDataSource;
    }
}
