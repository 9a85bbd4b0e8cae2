/*
 * Decodes bitmaps from drawable resources or file paths and keeps each result in one of three
 * static maps, so repeated requests return the same Bitmap object. A cached entry is decoded again
 * only when it is missing, null or recycled. A failed decode is retried once before its result,
 * possibly null, is stored. Nothing in this class removes entries.
 */
package com.seltavio.periodtracker.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Bitmap 解码缓存。
 */
public class BitmapLoader {

    /** drawable 资源缓存 */
    private static HashMap<Integer, Bitmap> resourceCache = new HashMap<>();

    /** 带 BitmapFactory.Options 解码的 drawable 资源缓存（按资源 id） */
    private static HashMap<Integer, Bitmap> resourceOptionsCache = new HashMap<>();

    /** 文件路径缓存 */
    private static HashMap<String, Bitmap> fileCache = new HashMap<>();

    /** 从 drawable 资源解码并缓存 */
    public static Bitmap loadBitmap(Context context, int resId) {
        Bitmap bmp = resourceCache.get(resId);
        // A recycled bitmap cannot be drawn, so it is treated like a miss and replaced.
        if (bmp == null || bmp.isRecycled()) {
            bmp = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bmp == null) {
                // 重试一次
                bmp = BitmapFactory.decodeResource(context.getResources(), resId);
            }
            // A null result is stored too; because null counts as a miss, the next call tries to
            // decode again.
            resourceCache.put(resId, bmp);
        }
        return bmp;
    }

    public static Bitmap load(Context context, int resId) {
        // Same as loadBitmap(Context, int), and shares its cache.
        return loadBitmap(context, resId);
    }

    /** 从 drawable 资源解码并缓存（带 Options） */
    public static Bitmap decodeResource(Context context, int resId, BitmapFactory.Options opts) {
        // Keyed by resource id alone, so the options of the first successful call decide the
        // bitmap; later calls with other options get that same bitmap.
        Bitmap bmp = resourceOptionsCache.get(resId);
        if (bmp == null || bmp.isRecycled()) {
            bmp = BitmapFactory.decodeResource(context.getResources(), resId, opts);
            if (bmp == null) {
                bmp = BitmapFactory.decodeResource(context.getResources(), resId, opts);
            }
            resourceOptionsCache.put(resId, bmp);
        }
        return bmp;
    }

    /** 从文件路径解码并缓存 */
    public static Bitmap loadBitmap(String filePath) {
        Bitmap bmp = fileCache.get(filePath);
        if (bmp == null || bmp.isRecycled()) {
            bmp = BitmapFactory.decodeFile(filePath);
            if (bmp == null) {
                bmp = BitmapFactory.decodeFile(filePath);
            }
            fileCache.put(filePath, bmp);
        }
        return bmp;
    }

    /** 从文件路径解码并缓存（带 Options），用 filePath + inSampleSize 作为 key */
    public static Bitmap decodeFile(String filePath, BitmapFactory.Options opts) {
        // Only inSampleSize goes into the key, for example "/x/a.png_2"; other option fields do
        // not. The key shares fileCache with loadBitmap(String).
        String cacheKey = filePath + "_" + opts.inSampleSize;
        Bitmap bmp = fileCache.get(cacheKey);
        if (bmp == null || bmp.isRecycled()) {
            bmp = BitmapFactory.decodeFile(filePath, opts);
            if (bmp == null) {
                bmp = BitmapFactory.decodeFile(filePath, opts);
            }
            fileCache.put(cacheKey, bmp);
        }
        return bmp;
    }

}
