/*
 * Holds placement and visibility settings for an overlay view that subclasses create in getOSDView
 * and redraw in onRefreshOSDView. Placement is either a gravity or a pair of rectangles, and the
 * chosen rectangle is clamped into four fractional edges; each placement setter flips
 * useCustomRect, so the last call decides the mode.
 */
package com.alvaza.recorder.api;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.alvaza.base.lib.ui.RotateRelativeLayout;

@Deprecated
public abstract class OSDBuilder {
		private final String tag = "OSDBuilder";
		private RotateRelativeLayout layout;
		private Context context;
		private Handler handler;
		private int gravity = Gravity.LEFT | Gravity.BOTTOM;
		/**
		 * Fractions of the container from 0 to 1, written by updateRect; the defaults span 0.1 to
		 * 1.0 across and 0.9 to 1.0 down.
		 */
		private float rectLeft = 0.1F;
		private float rectTop = 0.9F;
		private float rectRight = 1.0F;
		private float rectBottom = 1.0F;
		private boolean useCustomRect = false;
		private RectF primaryRect = new RectF(0.25F, 0.4F, 0.75F, 0.6F);
		private RectF secondaryRect = new RectF(0.4F, 0.25F, 0.6F, 0.75F);
		private int alphaStep = 1;
		private int blendMode = 1;
		private int layerOrder = 1;
		private int repeatCount = 1;
		private int fadeSpeed = 1;
		private int scaleMode = 1;
		private boolean visible = true;
		private Runnable showTask = new Runnable() {
			@Override
			public void run() {

				if (layout != null)
					layout.setVisibility(View.VISIBLE);
			}
		};
		private float offsetX = 0f;
		private float offsetY = 0f;
		private int osdVisibility = View.VISIBLE;
		private final int referenceSize = 480;

		public OSDBuilder(Context context) {
			this.context = context;
			// Bound to the main looper, so anything posted through it runs on the UI thread.
			handler = new Handler(Looper.getMainLooper());
		}

		public abstract void onRefreshOSDView(View view);

		public abstract View getOSDView(Context context);

		public abstract void cleanUp();

		public void onOriChange(View view) {
			if (view != null)
				view.setVisibility(View.INVISIBLE);
		}

		@Deprecated
		public void setOSDGravity(int gravity) {
			this.gravity = gravity;
			useCustomRect = false;
		}

		public void setOSDRect(RectF primaryRect, RectF secondaryRect) {
			this.primaryRect = primaryRect;
			this.secondaryRect = secondaryRect;
			// Only the primary rectangle is turned into edge fractions here; the secondary one is
			// just stored.
			updateRect(true);
			useCustomRect = true;
		}

		public void setOSDVisible(int visibility) {
			osdVisibility = visibility;
		}

		/**
		 * 按所选区域更新OSD位置，各边限制在0~1之间；区域为空时使用默认值
		 */
		private void updateRect(boolean primary) {
			RectF rect = primary ? primaryRect : secondaryRect;
			if (rect != null) {
				// Each edge is clamped on its own: a left of -0.2 becomes 0 and a right of 1.3
				// becomes 1, and left is not forced below right.
				rectLeft = Math.max(0.0F, Math.min(1.0F, rect.left));
				rectTop = Math.max(0.0F, Math.min(1.0F, rect.top));
				rectRight = Math.max(0.0F, Math.min(1.0F, rect.right));
				rectBottom = Math.max(0.0F, Math.min(1.0F, rect.bottom));
			} else {

				// With a null rectangle the area falls back to the lower-right quarter, from 0.5
				// to 1.0 on both axes.
				rectLeft = 0.5F;
				rectTop = 0.5F;
				rectRight = 1.0F;
				rectBottom = 1.0F;
			}

		}
	}
