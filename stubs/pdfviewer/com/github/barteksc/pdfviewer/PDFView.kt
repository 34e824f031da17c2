/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.PDFView (and the members of the fork the app
 * was written against: jumpToPage, proceedWithDarkMode, setOnTapListener, isFullScreen, linkClicked,
 * pageSnapEnabled, loadComplete(PDFView)). Pages are opened, measured and rendered through the PdfiumCore
 * stand-in, i.e. PDFBox, on one background thread; the view lays them out one after another (vertically, or
 * horizontally with swipeHorizontal), fitted by the FitPolicy, scrolls and flings through them, jumps to a page,
 * reports load, page changes, errors and taps to the listeners given, follows tapped links through the
 * DefaultLinkHandler and draws the pages inverted in night mode. Zooming is not rebuilt.
 */
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.LruCache
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import android.widget.RelativeLayout
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnTapListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.File
import java.util.concurrent.Executors
import kotlin.math.roundToInt

class PDFView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val pdfiumCore = PdfiumCore(context)
    private val scroller = OverScroller(context)
    private val gestureDetector = GestureDetector(context, Gestures())
    private val pagePaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val blankPaint = Paint()
    private val renderedPages = object : LruCache<Int, Bitmap>(
        minOf(Int.MAX_VALUE.toLong(), Runtime.getRuntime().maxMemory() / 8).toInt()
    ) {
        override fun sizeOf(key: Int, value: Bitmap): Int = value.byteCount
    }
    private val rendering = HashSet<Int>()

    private var config: Configurator? = null
    private var pdfDocument: PdfDocument? = null
    private var generation = 0
    private var pageWidthPoints = IntArray(0)
    private var pageHeightPoints = IntArray(0)
    private var pageLinks: List<List<PdfDocument.Link>> = emptyList()

    /** Per page, in pixels: the start on the scroll axis, the drawn width and height. */
    private var pageStarts = FloatArray(0)
    private var pageWidths = IntArray(0)
    private var pageHeights = IntArray(0)
    private var documentLength = 0f
    private var offset = 0f
    private var shownPage = -1
    private var animatedJumpPage = -1
    private var nightMode = false
    private var scrollingUp = false
    private var onTapListener: OnTapListener? = null
    private var scrollHandle: DefaultScrollHandle? = null

    @get:JvmName("pageCountProperty")
    var pageCount = 0
        private set

    /** The same as pageCount, for callers that use the getter's name. */
    fun getPageCount(): Int = pageCount

    val currentPage: Int
        get() = maxOf(shownPage, 0)

    val isSwipeVertical: Boolean
        get() = config?.swipeHorizontal != true

    /** True when the last single tap hit a link. */
    var linkClicked = false
        private set

    /** Pages snap into place after a fling (the configurator's pageFling). */
    val pageSnapEnabled: Boolean
        get() = config?.pageFling == true

    /** Full screen as set on this view through setSystemUiVisibility. */
    val isFullScreen: Boolean
        get() = systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0

    init {
        setWillNotDraw(false)
    }

    fun fromFile(file: File): Configurator = Configurator(file)

    private fun load(configurator: Configurator) {
        recycle()
        config = configurator
        nightMode = configurator.nightMode
        val loadGeneration = generation
        configurator.scrollHandle?.let {
            scrollHandle = it
            it.setupLayout(this)
        }
        WORKER.execute {
            try {
                val document = pdfiumCore.newDocument(configurator.file, configurator.password)
                val count = pdfiumCore.getPageCount(document)
                val widths = IntArray(count) { pdfiumCore.getPageWidthPoint(document, it) }
                val heights = IntArray(count) { pdfiumCore.getPageHeightPoint(document, it) }
                val links = List(count) { pdfiumCore.getPageLinks(document, it) }
                mainHandler.post {
                    if (loadGeneration != generation) {
                        WORKER.execute { pdfiumCore.closeDocument(document) }
                    } else {
                        loaded(document, count, widths, heights, links)
                    }
                }
            } catch (t: Throwable) {
                mainHandler.post {
                    if (loadGeneration == generation) {
                        configurator.onError?.onError(t) ?: Log.e(TAG, "load pdf error", t)
                    }
                }
            }
        }
    }

    private fun loaded(document: PdfDocument, count: Int, widths: IntArray, heights: IntArray, links: List<List<PdfDocument.Link>>) {
        pdfDocument = document
        pageCount = count
        pageWidthPoints = widths
        pageHeightPoints = heights
        pageLinks = links
        computeLayout()
        val config = config ?: return
        config.onLoad?.loadComplete(count)
        jumpTo(config.defaultPage, false)
    }

    /** Closes the document and drops the rendered pages. */
    fun recycle() {
        generation++
        scroller.forceFinished(true)
        renderedPages.evictAll()
        rendering.clear()
        pdfDocument?.let { document -> WORKER.execute { pdfiumCore.closeDocument(document) } }
        pdfDocument = null
        scrollHandle?.destroyLayout()
        scrollHandle = null
        pageCount = 0
        pageStarts = FloatArray(0)
        documentLength = 0f
        offset = 0f
        shownPage = -1
        invalidate()
    }

    override fun onDetachedFromWindow() {
        recycle()
        super.onDetachedFromWindow()
    }

    fun setOnTapListener(onTapListener: OnTapListener?) {
        this.onTapListener = onTapListener
    }

    fun setNightMode(nightMode: Boolean) {
        this.nightMode = nightMode
        invalidate()
    }

    /** Switches night mode over. */
    fun proceedWithDarkMode() {
        setNightMode(!nightMode)
    }

    /** Scrolls so that page (0-based) starts at the top (left) edge. */
    @JvmOverloads
    fun jumpTo(page: Int, withAnimation: Boolean = false) {
        if (pageCount == 0) return
        val target = page.coerceIn(0, pageCount - 1)
        val targetOffset = clampOffset(pageStarts.getOrElse(target) { 0f })
        scroller.forceFinished(true)
        if (withAnimation) {
            animatedJumpPage = target
            scroller.startScroll(0, offset.roundToInt(), 0, (targetOffset - offset).roundToInt(), 400)
            postInvalidateOnAnimation()
        } else {
            moveTo(targetOffset, false)
            showPage(target)
        }
    }

    fun jumpToPage(page: Int, withAnimation: Boolean) = jumpTo(page, withAnimation)

    /** Lays the pages out again for the present size, then jumps to page. */
    fun fitToWidth(page: Int) {
        computeLayout()
        jumpTo(page, false)
    }

    /** Lays the loaded pages of pdfView out again for its present size, keeping its current page. */
    fun loadComplete(pdfView: PDFView) {
        if (pdfView.pageCount > 0) pdfView.fitToWidth(pdfView.currentPage)
    }

    /** Scrolls to a fraction (0..1) of the document; used by the scroll handle. */
    fun setPositionOffset(progress: Float) {
        moveTo(clampOffset(progress * (documentLength - viewportLength())))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (pageCount > 0) {
            val page = currentPage
            computeLayout()
            jumpTo(page, false)
        }
    }

    private fun viewportLength(): Float = (if (isSwipeVertical) height else width).toFloat()

    private fun clampOffset(value: Float): Float = value.coerceIn(0f, maxOf(0f, documentLength - viewportLength()))

    private fun computeLayout() {
        val config = config ?: return
        if (pageCount == 0 || width == 0 || height == 0) return
        renderedPages.evictAll()
        val spacing = config.spacingDp * resources.displayMetrics.density
        pageStarts = FloatArray(pageCount)
        pageWidths = IntArray(pageCount)
        pageHeights = IntArray(pageCount)
        var position = 0f
        for (i in 0 until pageCount) {
            var scale = width / pageWidthPoints[i].toFloat()
            if (config.fitPolicy == FitPolicy.BOTH) scale = minOf(scale, height / pageHeightPoints[i].toFloat())
            pageWidths[i] = maxOf(1, (pageWidthPoints[i] * scale).roundToInt())
            pageHeights[i] = maxOf(1, (pageHeightPoints[i] * scale).roundToInt())
            pageStarts[i] = position
            position += (if (isSwipeVertical) pageHeights[i] else pageWidths[i]) + if (i < pageCount - 1) spacing else 0f
        }
        documentLength = position
        offset = clampOffset(offset)
        invalidate()
    }

    private fun moveTo(newOffset: Float, pageFromCenter: Boolean = true) {
        val old = offset
        offset = clampOffset(newOffset)
        scrollHandle?.let { handle ->
            val range = documentLength - viewportLength()
            handle.setScroll(if (range > 0) offset / range else 0f)
            if (old > 0 && offset == 0f) handle.handler?.scrolledToTop()
        }
        if (pageFromCenter) showPage(pageAtCenter())
        invalidate()
    }

    private fun pageAtCenter(): Int {
        if (pageStarts.isEmpty()) return 0
        if (offset > 0 && offset >= documentLength - viewportLength()) return pageStarts.size - 1
        val center = offset + viewportLength() / 2
        return pageStarts.indexOfLast { it <= center }.coerceAtLeast(0)
    }

    private fun showPage(page: Int) {
        if (page == shownPage || pageCount == 0) return
        shownPage = page
        scrollHandle?.setPageNum(page + 1)
        config?.onPageChange?.onPageChanged(page, pageCount)
    }

    override fun computeScroll() {
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            moveTo((if (isSwipeVertical) scroller.currY else scroller.currX).toFloat())
            postInvalidateOnAnimation()
        } else if (animatedJumpPage >= 0) {
            showPage(animatedJumpPage)
            animatedJumpPage = -1
        }
    }

    private fun pageBounds(i: Int): RectF {
        val vertical = isSwipeVertical
        val start = pageStarts[i] - offset
        val left = if (vertical) (width - pageWidths[i]) / 2f else start
        val top = if (vertical) start else (height - pageHeights[i]) / 2f
        return RectF(left, top, left + pageWidths[i], top + pageHeights[i])
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount == 0 || pageStarts.size != pageCount) return
        pagePaint.colorFilter = if (nightMode) INVERT else null
        blankPaint.color = if (nightMode) Color.BLACK else Color.WHITE
        for (i in 0 until pageCount) {
            val bounds = pageBounds(i)
            val start = if (isSwipeVertical) bounds.top else bounds.left
            val length = if (isSwipeVertical) bounds.height() else bounds.width()
            if (start + length < 0 || start > viewportLength()) continue
            val bitmap = renderedPages.get(i)
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, bounds, pagePaint)
            } else {
                canvas.drawRect(bounds, blankPaint)
                render(i)
            }
        }
    }

    private fun render(page: Int) {
        val document = pdfDocument ?: return
        if (!rendering.add(page)) return
        val width = pageWidths[page]
        val height = pageHeights[page]
        val annotations = config?.annotationRendering == true
        val renderGeneration = generation
        WORKER.execute {
            val bitmap = try {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                    it.eraseColor(Color.WHITE)
                    pdfiumCore.renderPageBitmap(document, it, page, 0, 0, width, height, annotations)
                }
            } catch (t: Throwable) {
                Log.e(TAG, "render page $page", t)
                null
            }
            mainHandler.post {
                if (renderGeneration != generation) return@post
                rendering.remove(page)
                if (bitmap != null && pageWidths.getOrNull(page) == width) {
                    renderedPages.put(page, bitmap)
                    invalidate()
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            scrollingUp = false
        }
        return handled || super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    /** The link under a tap, if any. */
    private fun linkAt(x: Float, y: Float): PdfDocument.Link? {
        for (i in 0 until minOf(pageCount, pageStarts.size)) {
            val bounds = pageBounds(i)
            if (!bounds.contains(x, y)) continue
            val scale = pageWidths[i] / pageWidthPoints[i].toFloat()
            val px = (x - bounds.left) / scale
            val py = (y - bounds.top) / scale
            return pageLinks[i].firstOrNull { it.bounds.contains(px, py) }
        }
        return null
    }

    private inner class Gestures : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            scroller.forceFinished(true)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val handler = config?.linkHandler
            val link = if (handler != null) linkAt(e.x, e.y) else null
            linkClicked = link != null
            if (link != null) handler?.handleLinkEvent(link)
            onTapListener?.onTap(e)
            performClick()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (config?.enableSwipe != true || pageCount == 0) return false
            val distance = if (isSwipeVertical) distanceY else distanceX
            if (distance < 0 && !scrollingUp) {
                scrollingUp = true
                scrollHandle?.handler?.scrollingUp()
            } else if (distance > 0) {
                scrollingUp = false
            }
            moveTo(offset + distance)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val config = config
            if (config == null || !config.enableSwipe || pageCount == 0) return false
            val velocity = if (isSwipeVertical) velocityY else velocityX
            if (config.pageFling) {
                jumpTo(currentPage + if (velocity < 0) 1 else -1, true)
                return true
            }
            val max = maxOf(0f, documentLength - viewportLength()).roundToInt()
            if (isSwipeVertical) {
                scroller.fling(0, offset.roundToInt(), 0, (-velocity).roundToInt(), 0, 0, 0, max)
            } else {
                scroller.fling(offset.roundToInt(), 0, (-velocity).roundToInt(), 0, 0, max, 0, 0)
            }
            postInvalidateOnAnimation()
            return true
        }
    }

    /** The builder that fromFile returns; load() opens the document with these settings. */
    inner class Configurator internal constructor(internal val file: File) {
        internal var password: String? = null
        internal var defaultPage = 0
        internal var enableSwipe = true
        internal var swipeHorizontal = false
        internal var nightMode = false
        internal var annotationRendering = false
        internal var pageFling = true
        internal var spacingDp = 0
        internal var fitPolicy = FitPolicy.WIDTH
        internal var onLoad: OnLoadCompleteListener? = null
        internal var onPageChange: OnPageChangeListener? = null
        internal var onError: OnErrorListener? = null
        internal var scrollHandle: DefaultScrollHandle? = null
        internal var linkHandler: DefaultLinkHandler? = DefaultLinkHandler(this@PDFView)

        fun password(password: String?) = apply { this.password = password }

        fun defaultPage(defaultPage: Int) = apply { this.defaultPage = defaultPage }

        fun enableSwipe(enableSwipe: Boolean) = apply { this.enableSwipe = enableSwipe }

        fun swipeHorizontal(swipeHorizontal: Boolean) = apply { this.swipeHorizontal = swipeHorizontal }

        /** Double-tap zoom is not rebuilt. */
        fun enableDoubletap(enableDoubletap: Boolean) = this

        /** PDFBox renders with its own antialiasing. */
        fun enableAntialiasing(enableAntialiasing: Boolean) = this

        fun enableAnnotationRendering(annotationRendering: Boolean) = apply { this.annotationRendering = annotationRendering }

        /** Every page is fitted on its own here. */
        fun fitEachPage(fitEachPage: Boolean) = this

        fun spacing(spacingDp: Int) = apply { this.spacingDp = spacingDp }

        /** Spacing stays the given one. */
        fun autoSpacing(autoSpacing: Boolean) = this

        fun pageFling(pageFling: Boolean) = apply { this.pageFling = pageFling }

        fun pageFitPolicy(fitPolicy: FitPolicy) = apply { this.fitPolicy = fitPolicy }

        fun nightMode(nightMode: Boolean) = apply { this.nightMode = nightMode }

        fun onLoad(onLoad: OnLoadCompleteListener?) = apply { this.onLoad = onLoad }

        fun onPageChange(onPageChange: OnPageChangeListener?) = apply { this.onPageChange = onPageChange }

        fun onError(onError: OnErrorListener?) = apply { this.onError = onError }

        fun scrollHandle(scrollHandle: DefaultScrollHandle?) = apply { this.scrollHandle = scrollHandle }

        fun linkHandler(linkHandler: DefaultLinkHandler?) = apply { this.linkHandler = linkHandler }

        fun load() = this@PDFView.load(this)
    }

    private companion object {
        const val TAG = "PDFView"

        /** PDFBox documents are used from this one thread only. */
        val WORKER = Executors.newSingleThreadExecutor { r -> Thread(r, "PDFView-render").apply { isDaemon = true } }

        val INVERT = ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    -1f, 0f, 0f, 0f, 255f,
                    0f, -1f, 0f, 0f, 255f,
                    0f, 0f, -1f, 0f, 255f,
                    0f, 0f, 0f, 1f, 0f,
                )
            )
        )
    }
}
