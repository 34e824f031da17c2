/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.PDFView (and the members of the fork the app
 * was written against: jumpToPage, proceedWithDarkMode, setOnTapListener, isFullScreen, linkClicked,
 * pageSnapEnabled, loadComplete(PDFView)). Pages are opened, measured and rendered through the PdfiumCore
 * stand-in, i.e. PDFBox, on one background thread; the view lays them out one after another (vertically, or
 * horizontally with swipeHorizontal), fitted by the FitPolicy, scrolls and flings through them, jumps to a page,
 * reports load, page changes, errors and taps to the listeners given, follows tapped links through the
 * DefaultLinkHandler and draws the pages inverted in night mode. Zooming is not rebuilt.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";
    /** PDFBox documents are used from this one thread only. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PDFView-render");
        thread.setDaemon(true);
        return thread;
    });
    private static final ColorMatrixColorFilter INVERT = new ColorMatrixColorFilter(new ColorMatrix(new float[] {
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0}));

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PdfiumCore pdfiumCore;
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint blankPaint = new Paint();
    private final LruCache<Integer, Bitmap> renderedPages;
    private final Set<Integer> rendering = new HashSet<>();

    private Configurator config;
    private PdfDocument pdfDocument;
    private int generation;
    private int pageCount;
    private int[] pageWidthPoints = new int[0];
    private int[] pageHeightPoints = new int[0];
    private List<List<PdfDocument.Link>> pageLinks = new ArrayList<>();
    /** Per page, in pixels: the start on the scroll axis, the drawn width and height. */
    private float[] pageStarts = new float[0];
    private int[] pageWidths = new int[0];
    private int[] pageHeights = new int[0];
    private float documentLength;
    private float offset;
    private int currentPage = -1;
    private int animatedJumpPage = -1;
    private boolean nightMode;
    private boolean linkClicked;
    private boolean scrollingUp;
    private OnTapListener onTapListener;
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        pdfiumCore = new PdfiumCore(context);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new Gestures());
        int cacheBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        renderedPages = new LruCache<Integer, Bitmap>(cacheBytes) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                return value.getByteCount();
            }
        };
        blankPaint.setColor(Color.WHITE);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void load(Configurator configurator) {
        recycle();
        config = configurator;
        nightMode = configurator.nightMode;
        final int loadGeneration = generation;
        if (configurator.scrollHandle != null) {
            scrollHandle = configurator.scrollHandle;
            scrollHandle.setupLayout(this);
        }
        WORKER.execute(() -> {
            try {
                PdfDocument document = pdfiumCore.newDocument(configurator.file, configurator.password);
                int count = pdfiumCore.getPageCount(document);
                int[] widths = new int[count];
                int[] heights = new int[count];
                List<List<PdfDocument.Link>> links = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    widths[i] = pdfiumCore.getPageWidthPoint(document, i);
                    heights[i] = pdfiumCore.getPageHeightPoint(document, i);
                    links.add(pdfiumCore.getPageLinks(document, i));
                }
                mainHandler.post(() -> {
                    if (loadGeneration != generation) {
                        WORKER.execute(() -> pdfiumCore.closeDocument(document));
                        return;
                    }
                    loaded(document, count, widths, heights, links);
                });
            } catch (Throwable t) {
                mainHandler.post(() -> {
                    if (loadGeneration != generation) {
                        return;
                    }
                    if (configurator.onError != null) {
                        configurator.onError.onError(t);
                    } else {
                        Log.e(TAG, "load pdf error", t);
                    }
                });
            }
        });
    }

    private void loaded(PdfDocument document, int count, int[] widths, int[] heights, List<List<PdfDocument.Link>> links) {
        pdfDocument = document;
        pageCount = count;
        pageWidthPoints = widths;
        pageHeightPoints = heights;
        pageLinks = links;
        computeLayout();
        if (config.onLoad != null) {
            config.onLoad.loadComplete(count);
        }
        jumpTo(config.defaultPage, false);
    }

    /** Closes the document and drops the rendered pages. */
    public void recycle() {
        generation++;
        scroller.forceFinished(true);
        renderedPages.evictAll();
        rendering.clear();
        if (pdfDocument != null) {
            PdfDocument document = pdfDocument;
            WORKER.execute(() -> pdfiumCore.closeDocument(document));
            pdfDocument = null;
        }
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        pageCount = 0;
        pageStarts = new float[0];
        documentLength = 0;
        offset = 0;
        currentPage = -1;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    public boolean isSwipeVertical() {
        return config == null || !config.swipeHorizontal;
    }

    /** True when the last single tap hit a link. */
    public boolean getLinkClicked() {
        return linkClicked;
    }

    /** Pages snap into place after a fling (the configurator's pageFling). */
    public boolean getPageSnapEnabled() {
        return config != null && config.pageFling;
    }

    /** Full screen as set on this view through setSystemUiVisibility. */
    public boolean isFullScreen() {
        return (getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        invalidate();
    }

    /** Switches night mode over. */
    public void proceedWithDarkMode() {
        setNightMode(!nightMode);
    }

    public void jumpTo(int page) {
        jumpTo(page, false);
    }

    /** Scrolls so that page (0-based) starts at the top (left) edge. */
    public void jumpTo(int page, boolean withAnimation) {
        if (pageCount == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, pageCount - 1));
        float target = clampOffset(pageStarts.length > page ? pageStarts[page] : 0);
        scroller.forceFinished(true);
        if (withAnimation) {
            animatedJumpPage = page;
            scroller.startScroll(0, Math.round(offset), 0, Math.round(target - offset), 400);
            postInvalidateOnAnimation();
        } else {
            moveTo(target, false);
            showPage(page);
        }
    }

    public void jumpToPage(int page, boolean withAnimation) {
        jumpTo(page, withAnimation);
    }

    /** Lays the pages out again for the present size, then jumps to page. */
    public void fitToWidth(int page) {
        computeLayout();
        jumpTo(page, false);
    }

    /** Lays the loaded pages out again for the view's present size, keeping the current page. */
    public void loadComplete(PDFView pdfView) {
        if (pdfView.pageCount > 0) {
            pdfView.fitToWidth(pdfView.getCurrentPage());
        }
    }

    /** Scrolls to a fraction (0..1) of the document; used by the scroll handle. */
    public void setPositionOffset(float progress) {
        moveTo(clampOffset(progress * (documentLength - viewportLength())));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageCount > 0) {
            int page = getCurrentPage();
            computeLayout();
            jumpTo(page, false);
        }
    }

    private float viewportLength() {
        return isSwipeVertical() ? getHeight() : getWidth();
    }

    private float clampOffset(float value) {
        return Math.max(0, Math.min(value, Math.max(0, documentLength - viewportLength())));
    }

    private void computeLayout() {
        if (pageCount == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        renderedPages.evictAll();
        float spacing = config.spacingDp * getResources().getDisplayMetrics().density;
        pageStarts = new float[pageCount];
        pageWidths = new int[pageCount];
        pageHeights = new int[pageCount];
        float position = 0;
        for (int i = 0; i < pageCount; i++) {
            float scale = getWidth() / (float) pageWidthPoints[i];
            if (config.fitPolicy == FitPolicy.BOTH) {
                scale = Math.min(scale, getHeight() / (float) pageHeightPoints[i]);
            }
            pageWidths[i] = Math.max(1, Math.round(pageWidthPoints[i] * scale));
            pageHeights[i] = Math.max(1, Math.round(pageHeightPoints[i] * scale));
            pageStarts[i] = position;
            position += (isSwipeVertical() ? pageHeights[i] : pageWidths[i]) + (i < pageCount - 1 ? spacing : 0);
        }
        documentLength = position;
        offset = clampOffset(offset);
        invalidate();
    }

    private void moveTo(float newOffset) {
        moveTo(newOffset, true);
    }

    private void moveTo(float newOffset, boolean pageFromCenter) {
        float old = offset;
        offset = clampOffset(newOffset);
        if (scrollHandle != null) {
            float range = documentLength - viewportLength();
            scrollHandle.setScroll(range > 0 ? offset / range : 0);
            if (old > 0 && offset == 0 && scrollHandle.handler != null) {
                scrollHandle.handler.scrolledToTop();
            }
        }
        if (pageFromCenter) {
            showPage(pageAtCenter());
        }
        invalidate();
    }

    private int pageAtCenter() {
        if (pageStarts.length == 0) {
            return 0;
        }
        if (offset > 0 && offset >= documentLength - viewportLength()) {
            return pageStarts.length - 1;
        }
        float center = offset + viewportLength() / 2;
        int page = 0;
        for (int i = 0; i < pageStarts.length; i++) {
            if (pageStarts[i] <= center) {
                page = i;
            }
        }
        return page;
    }

    private void showPage(int page) {
        if (page == currentPage || pageCount == 0) {
            return;
        }
        currentPage = page;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page + 1);
        }
        if (config.onPageChange != null) {
            config.onPageChange.onPageChanged(page, pageCount);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            moveTo(isSwipeVertical() ? scroller.getCurrY() : scroller.getCurrX());
            postInvalidateOnAnimation();
        } else if (animatedJumpPage >= 0) {
            showPage(animatedJumpPage);
            animatedJumpPage = -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0 || pageStarts.length != pageCount) {
            return;
        }
        pagePaint.setColorFilter(nightMode ? INVERT : null);
        blankPaint.setColor(nightMode ? Color.BLACK : Color.WHITE);
        boolean vertical = isSwipeVertical();
        for (int i = 0; i < pageCount; i++) {
            float start = pageStarts[i] - offset;
            float length = vertical ? pageHeights[i] : pageWidths[i];
            if (start + length < 0 || start > viewportLength()) {
                continue;
            }
            float left = vertical ? (getWidth() - pageWidths[i]) / 2f : start;
            float top = vertical ? start : (getHeight() - pageHeights[i]) / 2f;
            RectF bounds = new RectF(left, top, left + pageWidths[i], top + pageHeights[i]);
            Bitmap bitmap = renderedPages.get(i);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, bounds, pagePaint);
            } else {
                canvas.drawRect(bounds, blankPaint);
                render(i);
            }
        }
    }

    private void render(int page) {
        if (pdfDocument == null || !rendering.add(page)) {
            return;
        }
        PdfDocument document = pdfDocument;
        int width = pageWidths[page];
        int height = pageHeights[page];
        boolean annotations = config.annotationRendering;
        int renderGeneration = generation;
        WORKER.execute(() -> {
            Bitmap bitmap = null;
            try {
                if (renderGeneration == generation) {
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    pdfiumCore.renderPageBitmap(document, bitmap, page, 0, 0, width, height, annotations);
                }
            } catch (Throwable t) {
                Log.e(TAG, "render page " + page, t);
                bitmap = null;
            }
            Bitmap rendered = bitmap;
            mainHandler.post(() -> {
                if (renderGeneration != generation) {
                    return;
                }
                rendering.remove(page);
                if (rendered != null && pageWidths.length > page && pageWidths[page] == width) {
                    renderedPages.put(page, rendered);
                    invalidate();
                }
            });
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            scrollingUp = false;
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The link under a tap, if any. */
    private PdfDocument.Link linkAt(float x, float y) {
        boolean vertical = isSwipeVertical();
        for (int i = 0; i < pageCount && i < pageStarts.length; i++) {
            float left = vertical ? (getWidth() - pageWidths[i]) / 2f : pageStarts[i] - offset;
            float top = vertical ? pageStarts[i] - offset : (getHeight() - pageHeights[i]) / 2f;
            if (x < left || y < top || x > left + pageWidths[i] || y > top + pageHeights[i]) {
                continue;
            }
            float scale = pageWidths[i] / (float) pageWidthPoints[i];
            float px = (x - left) / scale;
            float py = (y - top) / scale;
            for (PdfDocument.Link link : pageLinks.get(i)) {
                if (link.getBounds().contains(px, py)) {
                    return link;
                }
            }
        }
        return null;
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PdfDocument.Link link = config != null && config.linkHandler != null ? linkAt(e.getX(), e.getY()) : null;
            linkClicked = link != null;
            if (link != null) {
                config.linkHandler.handleLinkEvent(link);
            }
            if (onTapListener != null) {
                onTapListener.onTap(e);
            }
            performClick();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (config == null || !config.enableSwipe || pageCount == 0) {
                return false;
            }
            float distance = isSwipeVertical() ? distanceY : distanceX;
            if (distance < 0 && !scrollingUp) {
                scrollingUp = true;
                if (scrollHandle != null && scrollHandle.handler != null) {
                    scrollHandle.handler.scrollingUp();
                }
            } else if (distance > 0) {
                scrollingUp = false;
            }
            moveTo(offset + distance);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (config == null || !config.enableSwipe || pageCount == 0) {
                return false;
            }
            float velocity = isSwipeVertical() ? velocityY : velocityX;
            if (config.pageFling) {
                jumpTo(getCurrentPage() + (velocity < 0 ? 1 : -1), true);
                return true;
            }
            int max = Math.round(Math.max(0, documentLength - viewportLength()));
            if (isSwipeVertical()) {
                scroller.fling(0, Math.round(offset), 0, Math.round(-velocity), 0, 0, 0, max);
            } else {
                scroller.fling(Math.round(offset), 0, Math.round(-velocity), 0, 0, max, 0, 0);
            }
            postInvalidateOnAnimation();
            return true;
        }
    }

    /** The builder that fromFile returns; load() opens the document with these settings. */
    public class Configurator {
        private final File file;
        private String password;
        private int defaultPage;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean nightMode;
        private boolean annotationRendering;
        private boolean pageFling = true;
        private int spacingDp;
        private FitPolicy fitPolicy = FitPolicy.WIDTH;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;
        private DefaultScrollHandle scrollHandle;
        private DefaultLinkHandler linkHandler = new DefaultLinkHandler(PDFView.this);

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Double-tap zoom is not rebuilt. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        /** PDFBox renders with its own antialiasing. */
        public Configurator enableAntialiasing(boolean enableAntialiasing) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        /** Every page is fitted on its own here. */
        public Configurator fitEachPage(boolean fitEachPage) {
            return this;
        }

        public Configurator spacing(int spacingDp) {
            this.spacingDp = spacingDp;
            return this;
        }

        /** Spacing stays the given one. */
        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            this.pageFling = pageFling;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy fitPolicy) {
            this.fitPolicy = fitPolicy;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        public Configurator onError(OnErrorListener onError) {
            this.onError = onError;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator linkHandler(DefaultLinkHandler linkHandler) {
            this.linkHandler = linkHandler;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
