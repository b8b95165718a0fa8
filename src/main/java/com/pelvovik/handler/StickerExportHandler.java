package com.pelvovik.handler;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.models.caption.CaptionLiteObject;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;

/**
 * Puts stickers on a video: each becomes a lite object of its picture over its time, as wide as its
 * place and as high as the picture's shape needs on a video of the given size (pixels).
 */
public class StickerExportHandler {
    private final ArrayList<StickerInfo> mStickers;
    private final int mWidth;
    private final int mHeight;

    public StickerExportHandler(Context context, ArrayList<StickerInfo> stickers, int width, int height) {
        mStickers = stickers;
        mWidth = width;
        mHeight = height;
    }

    public void export(VirtualVideo video) {
        for (StickerInfo sticker : mStickers) {
            sticker.removeListLiteObject(video);
            RectF rect = new RectF(sticker.getShowRectF());
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sticker.getIcon(), bounds);
            if (bounds.outWidth > 0 && mWidth > 0 && mHeight > 0) {
                float height = rect.width() * mWidth * bounds.outHeight / bounds.outWidth / mHeight;
                rect.set(rect.left, rect.centerY() - height / 2, rect.right, rect.centerY() + height / 2);
            }
            CaptionLiteObject object = new CaptionLiteObject(null, sticker.getIcon());
            object.setShowRectF(rect);
            object.setTimelineRange(Utils.ms2s(sticker.getStart()), Utils.ms2s(sticker.getEnd()));
            sticker.getList().add(object);
            video.updateSubtitleObject(object);
        }
    }
}
