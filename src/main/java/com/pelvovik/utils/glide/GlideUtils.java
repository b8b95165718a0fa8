/*
 * Wraps Glide requests that load images into an ImageView from strings, drawable ids or a Uri,
 * each choosing a RequestOptions set for size, rounding and placeholders. The caller supplies the
 * RequestManager, and each method ends in into(imageView), so the request starts at once. The
 * shared OPTIONS fix a 200x200 size with the loading drawable as placeholder and error image. The
 * other methods build fresh options per call, where a radius above zero adds RoundedCorners and
 * zero or less leaves the corners square.
 */
package com.pelvovik.utils.glide;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.widget.ImageView;

import com.pelvovik.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public class GlideUtils {
	private static final int ICO_WIDTH = 200;
	private static final int ICO_HEIGHT = 200;
	private static final RequestOptions OPTIONS;

	static {
		// Built once when the class loads and reused by setGlideCover, setIcon and the Uri variant
		// of setCover.
		OPTIONS = new RequestOptions().override(ICO_WIDTH, ICO_HEIGHT).error(R.drawable.loading).placeholder(R.drawable.loading);
	}

	public static void setCover(RequestManager options, ImageView imageView, String path) {
		// Passes radius 1, so even this plain form rounds the corners slightly. It also passes
		// isCover true, so the loading drawable shows while loading and on error.
		setCover(options, imageView, path, true, ICO_WIDTH, ICO_HEIGHT, 1);
	}

	public static void setCoverGif(RequestManager options, ImageView imageView, String cover,
								   int radiu) {
		RequestOptions options2;
		if (radiu > 0) {
			options2 = RequestOptions.bitmapTransform(new RoundedCorners(radiu)).override(ICO_WIDTH, ICO_HEIGHT);

		} else {
			options2 = new RequestOptions().override(ICO_WIDTH, ICO_HEIGHT);
		}
		// asGif makes Glide decode the source as an animated GIF; both branches keep the 200x200
		// size.
		options.asGif().load(cover).apply(options2).into(imageView);
	}

	public static void setCoverWebp(RequestManager options, ImageView imageView, String cover,
								   int radiu) {
		RoundedCorners bitmapTransformation=null;
		// A radius of zero or less loads the image without a rounding transform.
		if (radiu > 0) {
			bitmapTransformation= new RoundedCorners(radiu);
		} else {
			// Unlike the GIF variant, neither branch sets a size override, so Glide sizes the
			// image from the view.
			options.load(cover).into(imageView);
			return;
		}
		((RequestBuilder<?>) options.load(cover).transform(bitmapTransformation)).into(imageView);
	}

	public static void setGlideCover(RequestManager options, ImageView imageView, String uri) {
		options.load(uri).apply(OPTIONS).into(imageView);
	}

	/**
	 * The ObjectKey signature ties the cache entry to icon, so the same localIcon is fetched again
	 * when icon changes instead of being served from cache.
	 */
	public static void setIcon(RequestManager options, ImageView imageView, String localIcon, String icon) {
		((RequestBuilder<?>) options.load(localIcon).apply(OPTIONS)
				// 可以换成任意你想生成图片的信息
				.signature(new ObjectKey(icon)))
				.into(imageView);
	}

	public static void setTempCover(RequestManager options, ImageView imageView, String cover,
									int radiu) {
		RequestOptions options2;
		if (radiu > 0) {
			options2 = RequestOptions.bitmapTransform(new RoundedCorners(radiu));
		} else {
			options2 = new RequestOptions();
		}
		// No size override, placeholder or error image is set here, only the optional rounding.
		options.load(cover).apply(options2).into(imageView);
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
	public static void setCover(RequestManager options, ImageView imageView, String cover,
								boolean isCover, int width, int height, int radiu) {
		// Supplies the loading drawable as loadErrorImg, so calls made through here never reach
		// the zero branch of the next overload.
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
	public static void setCover(RequestManager options, ImageView imageView, String cover,
								boolean isCover, int width, int height, int radiu,int loadErrorImg) {
		// Adds the rounding transform when the radius is positive, plus the requested
		// size.
		BaseRequestOptions<?> options2;
		if (radiu > 0) {
			// CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
			// image; for width 300, height 200 and radius 8 the result is a 300x200 crop with
			// 8-pixel corners.
			options2 = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radiu)).override(width, height);
		} else {
			options2 = new RequestOptions().override(width, height).centerCrop();
		}

		// When isCover is false, no placeholder or error drawable is set at all.
		if (isCover) {
			if (loadErrorImg!=0){
				// The return values are ignored because these calls change options2 in place,
				// which is why the CheckResult lint is suppressed on this method.
				options2.placeholder(loadErrorImg).error(loadErrorImg);
			}else {
				options2.placeholder(R.drawable.loading).error(R.drawable.loading);
			}

		}
		options.load(cover).apply(options2).into(imageView);
	}

	public static void setGlideCover(RequestManager options, ImageView imageView,
									 int drawableId) {
		options.load(drawableId).apply(OPTIONS).into(imageView);
	}

	public static void setCoverGif(RequestManager options, ImageView imageView,
								   int drawableId, int radiu) {
		RequestOptions options2;
		if (radiu > 0) {
			options2 = RequestOptions.bitmapTransform(new RoundedCorners(radiu)).override(ICO_WIDTH, ICO_HEIGHT);

		} else {
			options2 = new RequestOptions().override(ICO_WIDTH, ICO_HEIGHT);
		}
		options.asGif().load(drawableId).apply(options2).into(imageView);
	}

	public static void setCover(RequestManager options, ImageView imageView,
								int drawableId) {
		setCover(options,imageView,drawableId,1);
	}

	public static void setCover(RequestManager options, ImageView imageView,
								int drawableId, int radiu) {
		RequestOptions options2;
		if (radiu > 0) {
			options2 = RequestOptions.bitmapTransform(new RoundedCorners(radiu)).override(ICO_WIDTH, ICO_HEIGHT);
		} else {
			options2 = new RequestOptions().override(ICO_WIDTH, ICO_HEIGHT);
		}

		options.load(drawableId).apply(options2).into(imageView);
	}

	/**
	 * A radius of zero or less sets no size override here, unlike the drawable-id form, which
	 * keeps 200x200 in both cases.
	 */
	public static void setCover(RequestManager options, ImageView imageView,
								String url, int radiu) {
		RequestOptions options2;
		if (radiu > 0) {
			options2 = RequestOptions.bitmapTransform(new RoundedCorners(radiu)).override(ICO_WIDTH, ICO_HEIGHT);
		} else {
			options2 = new RequestOptions();
		}
		options.load(url).apply(options2).into(imageView);
	}

	public static void setCover(RequestManager options, ImageView imageView, Uri uri) {
		options.load(uri).apply(OPTIONS).into(imageView);
	}


}
