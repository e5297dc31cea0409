/*
 * Draws a scanner viewfinder. The area outside a centered window is covered with a stretched mask
 * bitmap, the window gets corner brackets and edge lines, and an optional scan line sweeps up and
 * down inside it. setParameter supplies the colors, line state and window size. onSizeChanged
 * derives the line bounds and step delay from that size, and onDraw paints everything and keeps
 * the line animating.
 */
package com.meltatia.scanserver.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meltatia.scanserver.R;
import com.meltatia.scanserver.utils.DeviceUtils;

public class ScanWindow extends View {

	// 边框颜色
	private int color_border;
	// 四周角落颜色
	private int color_corner;
	// 扫描线的颜色
	private int color_line;

	/**
	 * Values for scanLineState: LINE_GONE hides the line, LINE_MID draws it where it stands, and
	 * LINE_MOVING draws and advances it; the field starts at 0, so nothing shows until
	 * setParameter.
	 */
	public static final int LINE_GONE = 0, LINE_MOVING = 1, LINE_MID = 2;
	// 扫描线的实时状态
	private int scanLineState;
	// 扫描线移动的最短时长
	private final float SCANTIME = 1000;
	/**
	 * Milliseconds between scan-line steps, computed in onSizeChanged.
	 */
	private float mScanLineDelay;

	private Context mContext;
	private Paint mPaint;
	// 背景图像
	private Bitmap bitmap;
	// 异型扫描区域
	private Point scanWindowSize;
	// 角落绘制的起点
	private Point mOrigin;
	private Rect mRect;
	// 背景源
	private Rect mSrcRect;
	// 扫描线
	private RectF mLineRect;
	// 扫描线最顶部
	private int mScanLineTop;

	/**
	 * Pixels per step, 2 dp converted for the screen; its sign flips at each bound to reverse the
	 * sweep.
	 */
	private int mMoveDistance;

	// 画布尺寸
	private int mLayWidth, mLayHeight;

	public ScanWindow(Context context) {
		super(context);
		mContext = context;
		initData();
	}

	public ScanWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initData();
		getAttrData(attrs);
	}

	// 根据屏幕尺寸获取扫描条移动像素移动的距离
	private void initData() {
		mPaint = new Paint();
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_mask);
		mSrcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		mMoveDistance = DeviceUtils.dp2px(mContext, 2);

		scanWindowSize = new Point();
		mOrigin = new Point();
		mRect = new Rect();
		mLineRect = new RectF();
	}

	private void getAttrData(AttributeSet attrs) {

	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// mLineRect uses scanWindowSize as it is now, so a later setParameter with a new size
		// leaves it unchanged until the next size change.
		mLayWidth = w;
		mLayHeight = h;
	    // RectF此处作为扫描线范围,由扫描窗口四边各向内缩进9像素.
		mLineRect.set(mLayWidth / 2 - scanWindowSize.x / 2 +9, mLayHeight / 2 - scanWindowSize.y / 2 +9,
				mLayWidth / 2 + scanWindowSize.x / 2 -9,
				mLayHeight / 2 + scanWindowSize.y / 2 -9);
		// The line starts at the vertical center of the view.
		mScanLineTop = mLayHeight / 2;
		// 按每次移动距离与扫描范围高度之比, 换算成每步刷新的毫秒数
		mScanLineDelay = SCANTIME * mMoveDistance / (mLineRect.bottom - mLineRect.top);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		// Each pass draws one corner bracket plus half of two edges, then rotates the canvas 90
		// degrees about the center, so four passes frame the whole window.
		for (int i = 0; i < 4; i++) {
			// On odd passes the canvas is turned a quarter, so the window's width and height swap
			// roles.
			if(i!=1&&i!=3){
				mOrigin.set(mLayWidth / 2 - scanWindowSize.x / 2,
						mLayHeight / 2 - scanWindowSize.y / 2);
			}else {
				mOrigin.set(mLayWidth / 2 - scanWindowSize.y / 2,
						mLayHeight / 2 - scanWindowSize.x/ 2);
			}
			mPaint.setColor(color_corner);
			mRect.set(mOrigin.x, mOrigin.y, mOrigin.x + 30, mOrigin.y + 9);
			canvas.drawRect(mRect, mPaint);
			mRect.set(mOrigin.x, mOrigin.y + 9, mOrigin.x + 9, mOrigin.y + 30);
			canvas.drawRect(mRect, mPaint);

			mPaint.setColor(color_border);
			mRect.set(mOrigin.x + 30, mOrigin.y + 3, mLayWidth / 2,
					mOrigin.y + 6);
			canvas.drawRect(mRect, mPaint);

			mRect.set(mOrigin.x + 30, mOrigin.y, mLayWidth / 2, mOrigin.y + 3);
			canvas.drawBitmap(bitmap, mSrcRect, mRect, mPaint);
			mRect.set(mOrigin.x + 3, mOrigin.y + 30, mOrigin.x + 6,
					mLayHeight / 2);
			canvas.drawRect(mRect, mPaint);

			mRect.set(mOrigin.x, mOrigin.y + 30, mOrigin.x + 3, mLayHeight / 2);
			canvas.drawBitmap(bitmap, mSrcRect, mRect, mPaint);
			// Four quarter turns add up to 360 degrees, so the mask below is drawn unrotated.
			canvas.rotate(90, mLayWidth / 2, mLayHeight / 2);
		}
		mOrigin.set(mLayWidth / 2 - scanWindowSize.x / 2, mLayHeight / 2
				- scanWindowSize.y / 2);
		// The mask fills the full-width bands above and below the window, then the left and right
		// strips beside it.
		mRect.set(0, 0, mLayWidth, mLayHeight / 2 - scanWindowSize.y / 2);
		canvas.drawBitmap(bitmap, mSrcRect, mRect, mPaint);// 上
		mRect.set(0, mLayHeight / 2 + scanWindowSize.y / 2, mLayWidth,
				mLayHeight);
		canvas.drawBitmap(bitmap, mSrcRect, mRect, mPaint);// 下
		mRect.set(0, mOrigin.y, mOrigin.x, mLayHeight / 2 + scanWindowSize.y
				/ 2);
		canvas.drawBitmap(bitmap, mSrcRect, mRect, mPaint);// 左
		mRect.set(mLayWidth / 2 + scanWindowSize.x / 2, mOrigin.y, mLayWidth,
				mLayHeight / 2 + scanWindowSize.y / 2);
		canvas.drawBitmap(bitmap, mSrcRect, mRect, mPaint);// 右

		if (scanLineState != LINE_GONE) {
			drawScanLine(canvas);
			if (scanLineState == LINE_MOVING)
				moveScanLine();
		}
	}

	private void drawScanLine(Canvas canvas) {
		mPaint.setColor(color_line);
		canvas.drawOval(new RectF(mLineRect.left, mScanLineTop,
				mLineRect.right, mScanLineTop + 5), mPaint);
	}

	private void moveScanLine() {
		// The bound is checked before stepping, so the line can end one step outside mLineRect
		// before turning back.
		if (mScanLineTop > mLineRect.bottom || mScanLineTop < mLineRect.top)
			mMoveDistance = -mMoveDistance;
		mScanLineTop += mMoveDistance;
		// Only the line area is redrawn; that onDraw calls moveScanLine again, which keeps the
		// animation running while the state is LINE_MOVING.
		postInvalidateDelayed((long) mScanLineDelay, (int) mLineRect.left, (int) mLineRect.top,
				(int) mLineRect.right, (int) mLineRect.bottom);
	}

	public void setParameter(int border, int corner, int line, int lineState, int w, int h) {
		color_border = border;
		color_corner = corner;
		color_line = line;
		scanLineState = lineState;
		scanWindowSize = new Point(w, h);
		invalidate();
	}

	public int getLayoutWidth() {
		return mLayWidth;
	}

	public int getLayoutHeight() {
		return mLayHeight;
	}

	/**
	 * 返回扫描框范围。此信息会不断改变。注意异常处理
	 */
	public RectF getScanRectF() {
		// Returns the same object that onSizeChanged overwrites, so callers see later changes.
		return mLineRect;
	}
}
