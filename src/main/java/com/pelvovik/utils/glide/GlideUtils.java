package com.pelvovik.utils.glide;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.widget.ImageView;

import com.pelvovik.R;

import g.c.a.f_2;
import g.c.a.k.l.d.w;
import g.c.a.o.a;
import g.c.a.o.g_2;
import g.c.a.p.d_2;

/**
 * Every helper takes the request builder from its caller and only attaches options and a target,
 * so the caller decides the load lifetime.
 */
public class GlideUtils {
	private static final int ICO_WIDTH = 200;
	private static final int ICO_HEIGHT = 200;
	private static final g_2 OPTIONS;

	static {
		// Shared by setGlideCover and the Uri overload: fixed 200 by 200 size with the loading
		// drawable as both fallback images.
		OPTIONS = new g_2().b0(ICO_WIDTH, ICO_HEIGHT).h(R.drawable.loading).c0(R.drawable.loading);
	}

	public static void setCover(g.c.a.g_2 options, ImageView imageView, String path) {
		// Defaults to a radius of 1, the 200 by 200 size and the loading drawable as placeholder.
		setCover(options, imageView, path, true, ICO_WIDTH, ICO_HEIGHT, 1);
	}

	public static void setCoverGif(g.c.a.g_2 options, ImageView imageView, String cover,
								   int radiu) {
		g_2 options2;
		// A radius of zero or less skips the rounding transform and keeps only the size.
		if (radiu > 0) {
			options2 = g_2.q0(new w(radiu)).b0(ICO_WIDTH, ICO_HEIGHT);

		} else {
			options2 = new g_2().b0(ICO_WIDTH, ICO_HEIGHT);
		}
		// The d() branch builds a request for animated content before the path is applied, unlike
		// the other overloads.
		options.d().G0(cover).a(options2).B0(imageView);
	}

	public static void setCoverWebp(g.c.a.g_2 options, ImageView imageView, String cover,
								   int radiu) {
		w bitmapTransformation=null;
		// Both branches build the transform, so a radius of zero or less still applies one with a
		// radius of 0.
		if (radiu > 0) {
			bitmapTransformation= new w(radiu);
		} else {
			bitmapTransformation= new w(0);
		}
		((f_2) options.k(cover).Z(bitmapTransformation)).B0(imageView);
	}

	public static void setGlideCover(g.c.a.g_2 options, ImageView imageView, String uri) {
		options.k(uri).a(OPTIONS).B0(imageView);
	}

	public static void setIcon(g.c.a.g_2 options, ImageView imageView, String localIcon, String icon) {
		((f_2) options.k(localIcon).a(OPTIONS)
				// 可以换成任意你想生成图片的信息
				.i0(new d_2(icon)))
				.B0(imageView);
	}

	public static void setTempCover(g.c.a.g_2 options, ImageView imageView, String cover,
									int radiu) {
		g_2 options2;
		if (radiu > 0) {
			// No size is set here in either branch, so the image keeps the size chosen by the
			// caller's builder.
			options2 = g_2.q0(new w(radiu));
		} else {
			options2 = new g_2();
		}
		options.k(cover).a(options2).B0(imageView);
	}

	/**
	 * 设置封面
	 *
	 * @param options
	 * @param imageView
	 * @param cover     封面路径
	 * @param isCover   封面占位图
	 * @param width     宽
	 * @param height    高
	 * @param radiu     圆角大小
	 */
	public static void setCover(g.c.a.g_2 options, ImageView imageView, String cover,
								boolean isCover, int width, int height, int radiu) {
		setCover(options,imageView,cover,isCover,width,height,radiu,R.drawable.loading);
	}

	/**
	 * 设置封面
	 *
	 * @param options
	 * @param imageView
	 * @param cover        封面路径
	 * @param isCover      封面占位图
	 * @param width        宽
	 * @param height       高
	 * @param radiu        圆角大小
	 * @param loadErrorImg 占位图，为0时使用默认图
	 */
	@SuppressLint("CheckResult")
	public static void setCover(g.c.a.g_2 options, ImageView imageView, String cover,
								boolean isCover, int width, int height, int radiu,int loadErrorImg) {
		// Always adds the rounding transform with the given radius, even zero, plus the requested
		// size.
		a options2 = g_2.q0(new w(radiu)).b0(width, height).c();

		// With isCover false no placeholder or error image is set, so the view shows nothing until
		// the load finishes.
		if (isCover) {
			// A value of 0 means no resource, so it falls back to the loading drawable.
			if (loadErrorImg!=0){
				options2.c0(loadErrorImg).h(loadErrorImg);
			}else {
				options2.c0(R.drawable.loading).h(R.drawable.loading);
			}

		}
		options.k(cover).a(options2).B0(imageView);
	}

	public static void setGlideCover(g.c.a.g_2 options, ImageView imageView,
									 int drawableId) {
		options.j(drawableId).a(OPTIONS).B0(imageView);
	}

	public static void setCoverGif(g.c.a.g_2 options, ImageView imageView,
								   int drawableId, int radiu) {
		g_2 options2;
		if (radiu > 0) {
			options2 = g_2.q0(new w(radiu)).b0(ICO_WIDTH, ICO_HEIGHT);

		} else {
			options2 = new g_2().b0(ICO_WIDTH, ICO_HEIGHT);
		}
		options.d().E0(drawableId).a(options2).B0(imageView);
	}

	public static void setCover(g.c.a.g_2 options, ImageView imageView,
								int drawableId) {
		setCover(options,imageView,drawableId,1);
	}

	public static void setCover(g.c.a.g_2 options, ImageView imageView,
								int drawableId, int radiu) {
		g_2 options2;
		if (radiu > 0) {
			options2 = g_2.q0(new w(radiu)).b0(ICO_WIDTH, ICO_HEIGHT);
		} else {
			options2 = new g_2().b0(ICO_WIDTH, ICO_HEIGHT);
		}

		options.j(drawableId).a(options2).B0(imageView);
	}

	public static void setCover(g.c.a.g_2 options, ImageView imageView,
								String url, int radiu) {
		g_2 options2;
		if (radiu > 0) {
			options2 = g_2.q0(new w(radiu)).b0(ICO_WIDTH, ICO_HEIGHT);
		} else {
			// Unlike the drawable overload, a radius of zero or less here sets no size at all.
			options2 = new g_2();
		}
		options.k(url).a(options2).B0(imageView);
	}

	public static void setCover(g.c.a.g_2 options, ImageView imageView, Uri uri) {
		options.i(uri).a(OPTIONS).B0(imageView);
	}


}
