/*
 * Static helpers that accept and return plain Object and cast it to android.media.MediaMetadata or
 * its Builder. Callers never refer to those types directly. Passing any other object causes a
 * ClassCastException. The builder methods are used in order: newBuilder, the put methods, then
 * build2.
 */
package app.driver;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.Rating;

import java.util.Set;

public class MediaMetadataHelper {
   MediaMetadataHelper() {
   }

   public static Set<String> keySet2(Object metadata) {
      return ((MediaMetadata)metadata).keySet();
   }

   public static Bitmap getBitmap2(Object metadata, String key) {
      return ((MediaMetadata)metadata).getBitmap(key);
   }

   public static long getLong2(Object metadata, String key) {
      return ((MediaMetadata)metadata).getLong(key);
   }

   /**
    * Returns the platform Rating as an Object, to be cast back by the caller.
    */
   public static Object getRating2(Object metadata, String key) {
      return ((MediaMetadata)metadata).getRating(key);
   }

   public static CharSequence getText3(Object metadata, String key) {
      return ((MediaMetadata)metadata).getText(key);
   }

   /**
    * Each method takes the Object returned by newBuilder.
    */
   public static class MetadataBuilder {
      public static Object newBuilder() {
         return new MediaMetadata.Builder();
      }

      public static void putBitmap2(Object builder, String key, Bitmap value) {
         ((MediaMetadata.Builder)builder).putBitmap(key, value);
      }

      public static void putLong2(Object builder, String key, long value) {
         ((MediaMetadata.Builder)builder).putLong(key, value);
      }

      /**
       * value must be an android.media.Rating, or the cast fails.
       */
      public static void putRating2(Object builder, String key, Object value) {
         ((MediaMetadata.Builder)builder).putRating(key, (Rating)value);
      }

      public static void putText2(Object builder, String key, CharSequence value) {
         ((MediaMetadata.Builder)builder).putText(key, value);
      }

      /**
       * Returns the built MediaMetadata as an Object, which the getters above accept.
       */
      public static Object build2(Object builder) {
         return ((MediaMetadata.Builder)builder).build();
      }
   }
}
