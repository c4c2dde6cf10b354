/*
 * Static helpers for Android screens. They cover typefaces, views, elapsed-time text, date
 * formats, background tasks, locale checks, number parsing, currency formatting and custom
 * analytics events. applyFonts loads two asset typefaces through typefaceCache into two static
 * fields, which applyTypefaceRecursive then reads while walking a view tree. format calls
 * computeTimeDifference and turns the resulting Bundle fields into a short relative-time string.
 * parseRoundedNumber goes through parseNumber and normalizeNumberString, and every execute variant
 * ends in executeAsync or executeAsyncWithParams. Most string constants (asset names, Bundle keys,
 * log texts, patterns, country codes) are rebuilt at call time by decodeString from the shared
 * byte table encodedData.
 */
package app.driver;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * フォント・ビュー・日時・数値・通貨に関する共通処理クラス
 */
public final class CrashReporter {

    /**
     * Regular typeface for every leaf view in the tree. It is written only by applyFonts and read
     * by applyTypefaceRecursive, and it stays null until applyFonts runs or if the asset fails to
     * load.
     */
    private static Typeface mStandardTypeface = null;

    /**
     * Bold counterpart of mStandardTypeface. It replaces the regular face only on leaf views whose
     * current typeface already reports bold.
     */
    private static Typeface mBoldTypeface = null;

    /**
     * Hashtable for performance & avoiding multiple object creations
     */
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    /**
     * アプリのすべてのフォントを変更する
     *
     * @param ctx　Context
     * @param root　Root layout
     */
    public static void applyFonts(final Context ctx, final ViewGroup root) {
        // Both typefaces are loaded on every call, but loadTypeface serves repeat names from
        // typefaceCache, so each asset is read from disk at most once per successful load.
        mStandardTypeface = loadTypeface(ctx, decodeString(543, encodedData[304], encodedData[14]));
        mBoldTypeface = loadTypeface(ctx, decodeString(657, encodedData[304], 65));
        // DENSITY_DEFAULT is the platform's medium density (160 dpi). Screens below it keep their
        // existing fonts, although the two fields above are still updated.
        if(ctx.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_DEFAULT) {
            // Runs only after both fields are assigned, because the recursion reads them and never
            // loads anything itself.
            applyTypefaceRecursive(root);
        }
    }

    /**
     * 子Viewを含む再帰Typeface設定
     *
     * @param root ViewGroup
     */
    private static void applyTypefaceRecursive(final ViewGroup root) {
        // Reset to mStandardTypeface for each leaf, so a bold choice made for one child does not
        // carry over to the next.
        Typeface tf = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            final View v = root.getChildAt(i);
            // Nested groups are walked depth-first, so every descendant is reached. The group view
            // itself never gets a typeface.
            if (v instanceof ViewGroup) {
                applyTypefaceRecursive((ViewGroup) v);
            }
            else {
                tf = mStandardTypeface;
                if (v instanceof TextView) {
                    // Keeps the weight the layout chose: a view whose current face is bold gets
                    // the bold asset. A null current typeface counts as regular here.
                    Typeface old = ((TextView) v).getTypeface();
                    if (old != null && old.isBold()) {
                        tf = mBoldTypeface;
                    }
                    ((TextView) v).setTypeface(tf);
                } else if (v instanceof EditText) {
                    Typeface old = ((EditText) v).getTypeface();
                    if (old.isBold()) {
                        tf = mBoldTypeface;
                    }
                    ((EditText) v).setTypeface(tf);
                } else if (v instanceof android.widget.Button) {
                    Typeface old = ((android.widget.Button) v).getTypeface();
                    if (old.isBold()) {
                        tf = mBoldTypeface;
                    }
                    ((android.widget.Button) v).setTypeface(tf);
                } else if (v instanceof CircularTimerView) {
                    // The custom timer view exposes its face through a field rather than a getter,
                    // so its bold test reads that field directly.
                    if (((CircularTimerView) v).typeface.isBold()) {
                        tf = mBoldTypeface;
                    }
                    ((CircularTimerView) v).setTypeface(tf);
                }
            }
        }
    }

    /**
     * フォント取得
     *
     * @param context Context
     * @param name    フォント名
     * @return Typeface フォント
     */
    private static Typeface loadTypeface(final Context context, final String name) {
        Typeface tf = null;
        // On a miss the asset is read and cached. If createFromAsset throws, nothing is stored and
        // null is returned, so the next call with the same name tries again.
        if (!typefaceCache.containsKey(name)) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
                typefaceCache.put(name, tf);
            } catch (final Exception e) {
                // 何もしない
            }
        } else {
            // On a hit the cached instance is returned, so every view set from the same name
            // shares one Typeface object.
            tf = typefaceCache.get(name);
        }
        return tf;
    }

    /**
     * ビューの表示・非表示
     *
     * @param rootView ルートビュー
     * @param viewId   ビューID
     * @param state    表示・非表示
     */
    public static void setViewVisibility(final View rootView, final int viewId, final int state) {
        // A null root or the id 0 makes the call a no-op; 0 is never a valid generated view id.
        if (rootView == null || viewId == 0) {
            return;
        }

        // findViewById searches the whole subtree under rootView, including rootView itself.
        final View target = rootView.findViewById(viewId);
        if (target != null) {
            target.setVisibility(state);
        } else {
            // A missing view only produces a debug log, so callers can pass ids that some layouts
            // lack without crashing.
            AppLog.logDebug(String.format(decodeString(199, encodedData[578] - 1, -encodedData[2]), target));
        }
    }

    /**
     * ビューの表示・非表示
     *
     * @param activity ベースアクティビティ
     * @param viewId   ビューID
     * @param visible  表示・非表示
     */
    public static void setViewVisibility(final BaseActivity activity, final int viewId, final boolean visible) {
        // false maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout
        // space.
        final int state = visible ? View.VISIBLE : View.GONE;
        // Starts from the decor view's root, so views outside the content layout (for example in
        // the action bar area) are found too.
        setViewVisibility(activity.getWindow().getDecorView().getRootView(), viewId, state);
    }

    /**
     * ビューの表示・非表示
     *
     * @param activity ベースアクティビティ
     * @param viewId   ビューID
     * @param state    表示・非表示
     */
    public static void setViewVisibility(final BaseActivity activity, final int viewId, final int state) {
        setViewVisibility(activity.getWindow().getDecorView().getRootView(), viewId, state);
    }

    /**
     * テキスト設定
     *
     * @param rootView ルートビュー
     * @param viewId   ビューID
     * @param text     テキスト
     */
    public static void setViewText(final View rootView, final int viewId, final String text) {
        if (rootView != null) {
            // The cast assumes the id names a TextView or a subclass; any other view type throws
            // ClassCastException.
            final TextView target = (TextView) rootView.findViewById(viewId);
            if (target != null) {
                target.setText(text);
            }
        }
    }

    /**
     * テキスト設定
     *
     * @param activity ベースアクティビティ
     * @param viewId   ビューID
     * @param text     テキストID (@see @string)
     */
    public static void setViewText(final BaseActivity activity, final int viewId, final Integer text) {
        // The Integer is unboxed and resolved as a string resource. An unknown id makes getString
        // throw Resources.NotFoundException before any view lookup happens.
        String label = activity.getResources().getString(text);
        if (activity != null) {
            // Activity.findViewById searches only the activity's content hierarchy, unlike the
            // decor-view lookup used by setViewVisibility.
            TextView target	= (TextView) activity.findViewById(viewId);
            if (target != null) {
                target.setText(label);
            }
        }
    }

    /**
     * テキスト設定
     *
     * @param activity ベースアクティビティ
     * @param viewId   ビューID
     * @param text     テキスト
     */
    public static void setViewText(final BaseActivity activity, final int viewId, final String text) {
        // A null activity makes this overload a no-op, and a missing view is skipped without
        // logging.
        if (activity != null) {
            TextView target	= (TextView) activity.findViewById(viewId);
            if (target != null) {
                target.setText(text);
            }
        }
    }

    /**
     * アカウント存在チェック
     *
     * @param ctx Context
     * @return Boolean true:存在する, false:存在しない
     */
    public static boolean hasAccount(final AppContext ctx) {
        // Result is false for a device with no accounts, since the loop body never runs.
        Boolean hasAccount = false;
        // Lists every account the app is allowed to see, of all types, and the type is then
        // compared in the loop.
        final Account[] accounts = AccountManager.get(ctx).getAccounts();
        for (final Account account : accounts) {
            // The account type must match the decoded string exactly (case-sensitive); the scan
            // stops at the first match.
            if (account.type.equals(decodeString(532, -encodedData[305], encodedData[42]))) {
                hasAccount = true;
                break;
            }
        }
        return hasAccount;
    }

    /**
     * 日時の差分を計算して返却する<br/>
     *
     * @param date1   日時1
     * @param date2   日時2
     * @return Bundle   日時の差分
     */
    public static BundleLongReader computeTimeDifference(final long date1,
                                                          final long date2) {
        // Units are fixed lengths: a month is always 30 days and a year 365 days, so calendar
        // months and leap years do not affect the breakdown.
        final long SEC = 1000;         // 1秒のミリ秒数
        final long MIN = 60 * SEC;     // 1分のミリ秒数
        final long HOURS = 60 * MIN;   // 1時間のミリ秒数
        final long DAY = 24 * HOURS;   // 24時間のミリ秒数
        final long WEEK = 7 * DAY;     // 7日のミリ秒数
        final long MONTH = 30 * DAY;   // 30日のミリ秒数
        final long YEAR = 365 * DAY;   // 365日のミリ秒数

        final Bundle bundle = new Bundle();
        int compare = 0;

        // The sign of date1 minus date2 is stored separately as 1, -1 or 0, because all the counts
        // below are taken from the absolute difference.
        if(date1 > date2) {
            compare = 1;
        } else if(date1 < date2) {
            compare = -1;
        }
        bundle.putInt(
                decodeString(195, encodedData[13], encodedData[248]),
                compare);

        // 日時の差分を計算
        final long diff = Math.abs(date1 - date2);

        // ミリ秒を年に変換
        final long years = diff / YEAR;
        // ミリ秒 - 変換した年のミリ秒
        final long secOfYears = diff - (years * YEAR);

        // ミリ秒を月に変換
        final long months = secOfYears / MONTH;
        // ミリ秒- (変換した年のミリ秒 - 変換した月のミリ秒)
        final long secOfMonths = secOfYears - (months * MONTH);

        // ミリ秒を週に変換
        final long weeks = secOfMonths / WEEK;
        // ミリ秒- (変換した年のミリ秒 - 変換した週のミリ秒)
        final long secOfWeeks = secOfMonths - (weeks * WEEK);

        // ミリ秒を日に変換
        final long days = secOfWeeks / DAY;
        // ミリ秒- (変換した年のミリ秒 - 変換した日のミリ秒)
        final long secOfDays = secOfWeeks - (days * DAY);

        // ミリ秒を時間に変換
        final long hours = secOfDays / HOURS;
        // ミリ秒- (変換した年のミリ秒 - 変換した時間のミリ秒)
        final long secOfHours = secOfDays - (hours * HOURS);

        // ミリ秒を分に変換
        final long minutes = secOfHours / MIN;
        // ミリ秒- (変換した年のミリ秒 - 変換した分のミリ秒)
        final long secOfMinutes = secOfHours - (minutes * MIN);

        // ミリ秒を秒に変換
        final long seconds = secOfMinutes / SEC;

        // Each unit holds only what remains after the larger units are taken out. For example, 400
        // days gives years 1, and the 35 days left give months 1 and then days 5 (weeks 0), with
        // zero hours, minutes and seconds.
        bundle.putLong(
                decodeString(653, encodedData[112], -encodedData[206]),
                years);
        bundle.putLong(
                decodeString(583, encodedData[109], encodedData[210]),
                months);
        bundle.putLong(
                decodeString(seed | 0x155, encodedData[40], -encodedData[206]),
                weeks);
        bundle.putLong(
                decodeString(150, encodedData[727], encodedData[248]),
                days);
        bundle.putLong(
                decodeString(643, encodedData[490], -encodedData[206]),
                hours);
        bundle.putLong(
                decodeString(749, encodedData[109], -encodedData[15]),
                minutes);
        bundle.putLong(
                decodeString(518, encodedData[13], -encodedData[15]),
                seconds);

        // Built only from the day, hour and minute remainders. For 1 day 2 h 3 min 4 s:
        // totalMinutes = 1440 + 120 + 3 = 1563, totalSeconds = 93780 (the 4 leftover seconds are
        // dropped), totalHours = 26.
        final long totalMinutes = (24 * 60 * days) + (60 * hours) + minutes;
        final long totalSeconds = totalMinutes * 60;
        // totalWeeks and totalMonths divide the full difference instead of a remainder, so 400
        // days gives totalWeeks 57 and totalMonths 13.
        final long totalWeeks = diff / WEEK;
        final long totalMonths = diff / MONTH;
        final long totalHours = totalMinutes / 60;

        bundle.putLong(
                decodeString(448, encodedData[109], -encodedData[101]),
                totalMinutes);
        bundle.putLong(
                decodeString(309, encodedData[13], -encodedData[101]),
                totalSeconds);
        bundle.putLong(
                decodeString(485, encodedData[40], encodedData[183]),
                totalWeeks);
        bundle.putLong(
                decodeString(seed | 0x159, encodedData[109], -encodedData[341]),
                totalMonths);
        bundle.putLong(
                decodeString(295, encodedData[490], encodedData[183]),
                totalHours);

        // The Bundle is handed to BundleLongReader, and callers read the fields back from its
        // bundle member under the same keys.
        return new BundleLongReader(bundle);
    }

    /**
     * 時間文字列返却
     *
     * @param time ミリ秒単位の時間
     * @return String 時間文字列
     */
    public static String formatRelativeTime(final Long time) {
        // The Long is unboxed when the Date is built, so a null time throws NullPointerException.
        return format(new Date(time));
    }

    /**
     * 相対的な時間でのフォーマットされた時刻を返却する
     *
     * @param sourceTime 変換対象時刻
     * @return String 時間文字列
     */
    public static String formatRelativeDate(final Date sourceTime) {
        return format(sourceTime);
    }

    /**
     * 相対的な時間でのフォーマットされた時刻を返却する
     *
     * @param sourceTime 変換対象時刻
     * @return String フォーマットされた時刻
     */
    private static String format(final Date sourceTime) {

        // Text placed in front of past times. For future times it is replaced by an empty string
        // further down.
        final String defaultPrefix = decodeString(encodedData[55], encodedData[260], 91);

        // 初期化処理
        String buff = "";

        // 現在の時刻を取得
        final long current = Calendar.getInstance().getTimeInMillis();
        // A null sourceTime throws NullPointerException here. Both public wrappers pass their
        // argument straight through.
        long source = sourceTime.getTime();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(source);

        // 未来の時刻は、経過時刻を求める時の為に反転させる<br/>
        // ※未来の時刻なのに反転を行わないと本来であれば期待する経過時間を算出する事ができない為
        String prefixAndSuffix = defaultPrefix;
        // 変換元時刻が現在の時刻を超えている場合は、時間の減算が逆転してしまうため、値を入れ替える
        long past = source;
        // The two values are swapped when the source lies in the future, so computeTimeDifference
        // always gets present >= past. Its compare entry is then 1 or 0 and is not read here.
        long present = current;
        // 変換元時刻が現在時刻より進んでいる場合
        if (current < source) {
            // 時間の減算が正数値となるように前後逆転させる
            present = source;
            past = current;
            // 変換元時刻が未来の時間を示しているので、フォーマット文字列を空欄としする
            prefixAndSuffix = "";
        }

        // 変換元時刻の経過時間を算出し、年、月、週、日、時間、分、秒で構成する
        final BundleLongReader timeDiff = computeTimeDifference(present, past);

        // Each unit is read back through BundleLongReader's own decoder and key table rather than
        // this class's, so the keys there must match those written in computeTimeDifference.
        final long year = timeDiff.bundle.getLong(
                BundleLongReader.decodeString(
                        BundleLongReader.ENCODED_KEYS[12],
                        36,
                        -BundleLongReader.ENCODED_KEYS[15]));
        final long month = timeDiff.bundle.getLong(
                BundleLongReader.decodeString(
                        BundleLongReader.ENCODED_KEYS[36],
                        28,
                        BundleLongReader.ENCODED_KEYS[23]));
        final long week = timeDiff.bundle.getLong(
                BundleLongReader.decodeString(
                        BundleLongReader.ENCODED_KEYS[11],
                        -BundleLongReader.ENCODED_KEYS[36],
                        BundleLongReader.ENCODED_KEYS[11]));
        final long day = timeDiff.bundle.getLong(
                BundleLongReader.decodeString(
                        BundleLongReader.ENCODED_KEYS[36],
                        BundleLongReader.ENCODED_KEYS[8],
                        -BundleLongReader.ENCODED_KEYS[17]));
        final long hour = timeDiff.bundle.getLong(
                BundleLongReader.decodeString(
                        BundleLongReader.ENCODED_KEYS[8],
                        BundleLongReader.ENCODED_KEYS[8] | 0x15,
                        -BundleLongReader.ENCODED_KEYS[15]));
        final long minute = timeDiff.bundle.getLong(
                BundleLongReader.decodeString(
                        BundleLongReader.ENCODED_KEYS[6],
                        BundleLongReader.ENCODED_KEYS[38],
                        -BundleLongReader.ENCODED_KEYS[15]));
        // second is the 0–59 remainder, used only in the first branch below.
        final long second = timeDiff.bundle.getLong(
                BundleLongReader.decodeString(
                        BundleLongReader.ENCODED_KEYS[36],
                        BundleLongReader.seed & 0x30,
                        BundleLongReader.ENCODED_KEYS[2]));

        // The branch is chosen by the minute remainder (0–59): 12 or more, 6–11, 1–5, or 0. For
        // example, minute 7, hour 2, week 0 takes the second branch and yields the hour count
        // followed by a decoded suffix.
        if (minute >= 12) {
            // The seconds count starts the text, and the hour count with its suffix is appended
            // when nonzero.
            buff = second + decodeString(153, encodedData[112], encodedData[112] | 0x5b);
            if (hour > 0) {
                buff = buff + hour
                        + decodeString(150, encodedData[109], 91);
            }
        } else if (minute >= 6) {
            if (hour > 0) {
                buff = hour + decodeString(150, encodedData[109], 91);
            }
            // This assignment replaces earlier text rather than appending. With hour 2 and week 1,
            // only the week count and its suffix remain.
            if (week > 0) {
                buff = week + decodeString(150, encodedData[727], 91);
            }
        } else if (minute >= 1) {
            if (hour > 0) {
                buff = hour + decodeString(150, encodedData[109], 91);
            }
            if (day > 0) {
                // Appends the day count to whatever the hour step produced, or to the empty string
                // if hour was 0.
                buff = buff + day
                        + decodeString(150, encodedData[40], encodedData[40] | 0x59);
            }
            if (week > 0) {
                buff = week + decodeString(150, encodedData[727], 91);
            }
        } else {
            // With a minute remainder of 0, the day, week, month or year counts decide the text
            // instead of the hour.
            if (day > 0) {
                buff = day + decodeString(150, encodedData[40], encodedData[40] | 0x59);
            }
            if (week > 0) {
                buff = week + decodeString(150, encodedData[727], 91);
            }
            // Exactly one of month or year is appended: the month count when nonzero, otherwise
            // the year count, even when that is 0.
            if (month > 0) {
                buff = buff + month
                        + decodeString(150, encodedData[490], encodedData[490] | 0x4a);
            } else {
                buff = buff + year
                        + decodeString(150, encodedData[109], 91);
            }
        }
        // For future times the prefix is empty, so only the unit text is returned.
        return prefixAndSuffix + buff;
    }

    /**
     * 日時フォーマットに従った形式の文字列を返却する<br/>
     * <br/>
     *
     * @param time   ミリ秒単位の時間
     * @param format フォーマット文字列
     * @return String 時間文字列
     */
    public static String formatTimestamp(final Long time, final String format) {
        // The Long is unboxed, so null throws NullPointerException. The pattern follows
        // SimpleDateFormat syntax, and an invalid pattern throws IllegalArgumentException.
        final Date date = new Date(time);
        // フォーマットした時間を做ること
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // デフォルトのタイムゾーンを設定する
        sdf.setTimeZone(TimeZone.getDefault());
        // Date型を渡して文字列として出力
        final String button_text = sdf.format(date);
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        return button_text;
    }

    /**
     * 短い文字列フォーマット<br/>
     *
     * @param time ミリ秒単位の時間
     * @return String 時間文字列
     */
    public static String formatShortDate(final Date time) {
        // Same steps as formatDateWithPattern, but with a fixed decoded pattern instead of a
        // caller-supplied one.
        final String format = decodeString(566, -encodedData[221], encodedData[179]);
        // フォーマットした時間を做ること
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // デフォルトのタイムゾーンを設定する
        sdf.setTimeZone(TimeZone.getDefault());
        // Date型を渡して文字列として出力
        final String button_text = sdf.format(time);
        return button_text;
    }

    /**
     * 指定フォーマットの文字列で日時文字列を返却する<br/>
     * <p><p/>
     *
     * @param time   日時
     * @param format フォーマット文字列
     * @return String 文字列
     */
    public static String formatDateWithPattern(final Date time, final String format) {
        // フォーマットした時間を做ること
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // デフォルトのタイムゾーンを設定する
        sdf.setTimeZone(TimeZone.getDefault());
        // Date型を渡して文字列として出力
        final String button_text = sdf.format(time);
        // Formats in the device's default locale and time zone, so the same Date can print
        // differently on other devices.
        return button_text;
    }

    /**
     * 非同期にタスクを実行する<br/>
     * <p><p/>
     *
     * @param task  タスククラス
     */
    @SuppressWarnings("unchecked")
    public static <P, T extends AsyncTask<P, ?, ?>> void executeAsync(final T task) {
        // From Honeycomb (API 11) on, plain execute runs tasks one at a time. The thread-pool
        // executor lets this task run alongside others, and older versions fall back to execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // スレッドプールで処理
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (P[]) null);
        } else {
            // 通常の非同期タスク
            task.execute((P[]) null);
        }
    }

    /**
     * 非同期にタスクを実行する<br/>
     * <p><p/>
     *
     * @param task  タスククラス
     * @param datas パラメータ
     */
    @SuppressLint("NewApi")
    public static <P, T extends AsyncTask<P, ?, ?>> void
    executeAsyncWithParams(final T task, P... datas) {
        // The varargs array is passed through unchanged to doInBackground; calling with no
        // arguments gives an empty array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, datas);
        } else {
            task.execute(datas);
        }
    }

    /**
     * Runs the task in parallel with the given parameters, as executeAsyncWithParams does.
     *
     * @param task  the task
     * @param datas its parameters
     */
    public static <P, T extends AsyncTask<P, ?, ?>> void executeAsync(final T task, P... datas) {
        // Alias for executeAsyncWithParams, so both names behave the same.
        executeAsyncWithParams(task, datas);
    }

    /**
     * Runs the task in parallel, as executeAsync does.
     *
     * @param task the task
     */
    public static <P, T extends AsyncTask<P, ?, ?>> void executeTask(final T task) {
        // executeTask and the one-argument execute both delegate to executeAsync and run with a
        // null parameter array.
        executeAsync(task);
    }

    /**
     * Runs the task in parallel, as executeAsync does.
     *
     * @param task the task
     */
    public static <P, T extends AsyncTask<P, ?, ?>> void execute(final T task) {
        executeAsync(task);
    }

    /**
     * Runs the task in parallel with the given parameters, as executeAsyncWithParams does.
     *
     * @param task  the task
     * @param datas its parameters
     */
    public static <P, T extends AsyncTask<P, ?, ?>> void execute(final T task, P... datas) {
        executeAsyncWithParams(task, datas);
    }

    /**
     * Runs the runnable on the same thread pool as the tasks.
     *
     * @param runnable the work
     */
    public static void execute(final Runnable runnable) {
        // Uses the same shared pool as the tasks, with no version check, so it competes with any
        // tasks started through the methods above.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * The name that the screens tag their events with: the class's simple name.
     *
     * @param type the class
     * @return its simple name
     */
    public static String getTag(final Class<?> type) {
        // For an anonymous class getSimpleName returns an empty string, so such a tag is empty.
        return type.getSimpleName();
    }

    /**
     * Enables or disables one view of the activity. A missing view is only logged.
     *
     * @param activity the activity
     * @param viewId   the view's id
     * @param enabled  enabled or not
     */
    public static void setViewEnabled(final BaseActivity activity, final int viewId, final boolean enabled) {
        // A null activity or id 0 returns at once without logging.
        if (activity == null || viewId == 0) {
            return;
        }

        // Searches from the decor view's root, like setViewVisibility, so every view in the window
        // can be reached.
        final View target = activity.getWindow().getDecorView().getRootView().findViewById(viewId);
        if (target != null) {
            target.setEnabled(enabled);
        } else {
            // A missing view is only logged, with the activity class and the numeric id.
            AppLog.logDebug(activity.getClass().getSimpleName() + " has no view " + viewId);
        }
    }

    /**
     * 除外地域判定
     *
     * @return boolean true: 除外地域である, false: 除外地域ではない
     */
    public static boolean isLocaleExcluded() {
        // Two-letter country of the default locale; it is empty when the locale has no country.
        final String loc = Locale.getDefault().getCountry();

        // The result starts as true unless the country equals the first decoded code. Each
        // following match forces false, so the method returns false only when the country equals
        // one of the four decoded codes.
        boolean isExclude = !decodeString(seed | 0x14d, -encodedData[95], 90).equals(loc);
        isExclude = decodeString(496, -encodedData[95], 90).equals(loc) ? false : isExclude;
        isExclude = decodeString(198, -encodedData[643], -encodedData[643] << 1).equals(loc) ? false : isExclude;
        isExclude = decodeString(305, encodedData[578], 90).equals(loc) ? false : isExclude;

        return isExclude;
    }

    /**
     * 数値文字列の正規化
     *
     * @param locale ロケール
     * @param preNum 生の数字文字列
     * @return String 正規化数値文字列
     */
    private static String normalizeNumberString(final Locale locale, final String preNum) {
        // 指定されたロケール、または指定がなければデフォルトロケールで変換する
        String postNum = null;
        try {
            if (preNum != null) {
                final Locale tmpLocale = (locale != null) ? locale : Locale.getDefault();
                // Fallback separator, used when the locale's symbols are unavailable or their
                // separator equals the decoded constant tested below.
                String decimalSeparatorStr = decodeString(321, encodedData[270], 90);
                DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(tmpLocale);
                if (dfs != null) {
                    String tmpDecimalSeparatorStr = dfs.getDecimalSeparator() + "";
                    // The locale's separator is taken whenever it differs from that decoded
                    // constant. It then decides the removal pattern built next.
                    if (tmpDecimalSeparatorStr != null && !tmpDecimalSeparatorStr.equals(decodeString(encodedData[55], encodedData[270], 91))) {
                        decimalSeparatorStr = tmpDecimalSeparatorStr;
                    }
                } else {
                    AppLog.logInfo(decodeString(encodedData[55], -encodedData[23], encodedData[112]));
                }
                // 区切り文字に応じたパターンに一致する部分を削除する
                postNum = preNum.replaceAll(String.format(
                        decodeString(715, -encodedData[506], encodedData[9]), decimalSeparatorStr), "");

                // 小数点の区切り文字に応じて '.' を ',' に置き換える
                if (dfs != null) {
                    // When the locale's decimal separator equals the decoded constant, dots are
                    // turned into commas after the removal step, so the NumberFormat for that
                    // locale can read the decimal part.
                    String tmpDecimalSeparatorStr = dfs.getDecimalSeparator() + "";
                    if (tmpDecimalSeparatorStr.equals(decodeString(encodedData[55], encodedData[270], 91))) {
                        postNum = postNum.replace('.', ',');
                    }
                }
                // Leading and trailing whitespace is removed last, after both replacement steps.
                postNum = postNum.trim();
            }
        } catch (Exception ex) {
            // Any exception, for example from an invalid regex built from the separator, is logged
            // with the raw input. postNum is returned as it stood, which is null if replaceAll had
            // not yet returned.
            AppLog.logInfo(decodeString(seed | 0x209, -encodedData[305], encodedData[433] + 1) + preNum);
        }
        return postNum;
    }

    /**
     * 文字列からパースし数値に変換する
     *
     * @param locale ロケール
     * @param numStr 数値文字列
     * @return Double 数値に変換された数値文字列
     */
    private static Double parseNumber(final Locale locale, final String numStr) {
        // null is the result for null input, failed normalization or a parse failure.
        Double num = null;
        try {
            if (numStr != null) {
                // 指定されたロケール、または指定がなければデフォルトロケールで変換する
                Locale tmpLocale = (locale != null) ? locale : Locale.getDefault();

                // 数値文字列を正規化する
                String postNum = normalizeNumberString(tmpLocale, numStr);

                if (postNum != null) {
                    // NumberFormat.parse reads from the start of the string and stops at the first
                    // character it cannot use. If no digits are found it throws ParseException,
                    // which the catch turns into a warning log and null.
                    num = NumberFormat.getInstance(tmpLocale).parse(postNum).doubleValue();
                }
            }
        } catch (Exception ex) {
            AppLog.logWarning(decodeString(272, -encodedData[305], encodedData[14]) + numStr);
        }
        return num;
    }

    /**
     * 丸められた数値を返却する
     *
     * @param locale ロケール
     * @param value 値
     * @return Double 数字値(小数点の場合は丸めもされている)
     */
    public static Double parseRoundedNumber(final Locale locale, final String value) {
        final Double num = parseNumber(locale, value);
        // Rounds to two decimals: 3.14159 × 100 = 314.159 rounds to 314, giving 3.14. A null parse
        // result is passed through unchanged.
        return (num == null) ? num : Double.valueOf(Math.round(num * 100.0) / 100.0);
    }

    /**
     * 与えられたロケール、通貨のISO4217に基づいて通貨記号を返却する
     *
     * @param locale ロケール
     * @param currencyCode 通貨
     * @return String
     */
    public static String getCurrencySymbol(final Locale locale, final String currencyCode) {

        // 指定されたロケール、または指定がなければデフォルトロケールで変換する
        Locale tmpLocale = (locale != null) ? locale : Locale.getDefault();
        Currency cur = null;
        // The code itself is the fallback, so an unknown code is returned as given and a null code
        // returns null.
        String symbol = currencyCode;
        try {
            if (currencyCode != null) {
                // Currency.getInstance throws IllegalArgumentException for a code that is not an
                // ISO 4217 code, and the catch below handles it.
                cur = Currency.getInstance(currencyCode);
                // The symbol depends on the display locale: for some currencies it is the local
                // sign in one locale and the plain code in another.
                symbol = cur.getSymbol(tmpLocale);
            }
        } catch (Exception ex) {
            AppLog.logInfo(decodeString(217, -encodedData[23], -encodedData[95]) + currencyCode);
        }
        return symbol;
    }

    /**
     * <pre>
     * 数値を与えられた通貨フォーマットに従い文字列にフォーマットする
     * ・通貨コードが有効であれば、通貨フォーマットを行う
     * ・有効でなければ、指定されたロケールでの数値フォーマットが行われる
     * </pre>
     *
     * @param locale        ロケール
     * @param amount        金額
     * @param currencyCode  通貨コード
     * @return String フォーマットされた金額文字列
     */
    public static String formatCurrency(final Locale locale, final double amount, final String currencyCode) {
        // A null locale is replaced by the default locale, with Locale.US as the fallback if that
        // lookup throws.
        Locale tmpLocale = locale;
        // 指定されたロケールがない場合、デフォルトロケールで変換する
        if (tmpLocale == null) {
            try {
                AppLog.logWarning(decodeString(90, -encodedData[643], encodedData[275]));
                tmpLocale = Locale.getDefault();
            } catch (Exception ex) {
                tmpLocale = Locale.US;
                AppLog.logInfo(decodeString(723, -encodedData[144], 65) + ex.getMessage());
            }
        }

        // 通貨コードの解釈を行う
        Currency cur = null;
        try {
            // Empty or null codes skip the lookup and leave cur null, which selects the
            // plain-number path below.
            if (!TextUtils.isEmpty(currencyCode)) {
                cur = Currency.getInstance(currencyCode);
            }
        } catch (Exception ex) {
            cur = null;
            AppLog.logWarning(decodeString(588, -encodedData[23], -encodedData[95]) + 	currencyCode + decodeString(497, encodedData[42], -encodedData[15]) + ex.getMessage());
        }
        String formatValue = null;
        // Without a valid currency, the amount is formatted with a decoded pattern and prefixed by
        // the raw code, or by nothing if the code was empty.
        if (cur == null) {
            AppLog.logInfo(decodeString(seed - 1, -encodedData[95], encodedData[433] - 1));

            String tmpCode = "";
            if (currencyCode != null && currencyCode.length() > 0) {
                tmpCode = currencyCode;
            }
            formatValue = String.format(tmpLocale, tmpCode + decodeString(seed | 0x251, encodedData[248] + 1, -encodedData[206]), amount);
        } else {
            // 金額フォーマット処理を行う
            try {
                // The currency instance for the locale is switched to the requested currency, so
                // the locale decides separators and placement while the code decides the symbol.
                final NumberFormat format = NumberFormat.getCurrencyInstance(tmpLocale);
                format.setCurrency(cur);

                // アメリカ合衆国の場合
                if (tmpLocale.equals(Locale.US)) {
                    // フォーマットの変更
                    try {
                        // Only for Locale.US: negative amounts get a decoded prefix followed by
                        // the currency symbol and no suffix. If the instance is not a
                        // DecimalFormat, the change is skipped and only logged.
                        final DecimalFormat df = (DecimalFormat) format;
                        final String newSymbol = df.getCurrency().getSymbol();
                        final String prefix = decodeString(encodedData[55], encodedData[260], 91);
                        final String prefixSuffix = "";
                        df.setNegativePrefix(prefix + newSymbol);
                        df.setNegativeSuffix(prefixSuffix);
                    } catch (Exception ex) {
                        AppLog.logInfo(decodeString(322, -encodedData[23], encodedData[507]));
                    }
                }

                // 通貨フォーマットされた文字列を取得する
                formatValue = format.format(amount);
            } catch (Exception ex) {
            }
        }

        // 上記フォーマットに失敗した場合、指定ロケールでの数値フォーマット処理を行う
        if (formatValue == null) {
            // Reached when currency formatting threw and left formatValue null. The amount is then
            // formatted as a plain number with a decoded pattern in the chosen locale.
            AppLog.logInfo(decodeString(385, -encodedData[95], encodedData[507]));
            formatValue = String.format(tmpLocale, decodeString(529, -encodedData[85], encodedData[248]), amount);
        }

        return formatValue;
    }

    /**
     * Integer型列をint配列型に変換する<br/>
     * <p><p/>
     *
     * @param list Integer型配列
     * @return int配列
     */
    public static int[] toIntArray(final ArrayList list) {
        // The raw list must hold only Integer elements. Another type throws ClassCastException, a
        // null element throws NullPointerException, and an empty list gives an empty array.
        final int[] array = new int[list.size()];
        final Iterator iterator = list.iterator();
        for (int i = 0; i < array.length; i++) {
            array[i] = ((Integer)iterator.next()).intValue();
        }
        return array;
    }

    /**
     * 相対的な過去日付を返却する
     *
     * @param time ミリ秒単位の時間
     * @return String 相対時間文字列
     */
    public static String getRelativeTimeSpan(final long time) {
        // The minimum resolution is one minute, so spans shorter than that are shown in minutes
        // rather than seconds. FORMAT_ABBREV_RELATIVE shortens the unit words, and future times
        // are phrased as upcoming.
        return DateUtils.getRelativeTimeSpanString(
                time,
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /**
     * カスタムイベントログ送信関数
     *
     * @param exception 例外クラス
     * @param log       ログメッセージ
     */
    public static void logCustomEvent(final Exception exception, String log) {
        try {
            // Sends one custom event with three attributes: the log text (a decoded default when
            // empty), the exception message and the app instance id.
            Answers.getInstance().logCustom(
                    new CustomEvent(decodeString(153, encodedData[159], encodedData[9]))
                            .putCustomAttribute(
                            		decodeString(541, encodedData[109], encodedData[248] + 1),
                                    TextUtils.isEmpty(log) ? decodeString(139, encodedData[127], -encodedData[341]) : log)
                            .putCustomAttribute(decodeString(524, encodedData[159], encodedData[210]), exception.getMessage())
                            .putCustomAttribute(decodeString(647, encodedData[13], -encodedData[15]), AppInfo.getAppInstanceId()));
        } catch (Exception e) {
            // Any failure, including a null exception whose getMessage call throws, is only
            // logged, so reporting never breaks the caller.
            AppLog.logInfo(decodeString(460, encodedData[361], -encodedData[10]));
        }
    }

    /**
     * Shared byte table for decodeString. Offsets index into it, and many call sites also pass its
     * entries, sometimes negated or combined, as the value and length arguments.
     */
    private static final byte[] encodedData = {121, 103, -73, 121, -11, -19, 4, 70, -78, 83, -66, -2, -11, 6, 68, -85, 4, 78,
            -72, 1, -16, 83, -37, -34, 1, -7, -5, 11, -12, 37, -42, -4, 4, 11, -20, 32, -39, 11, 10, -14, 2, -8, 82,
            -74, -6, -6, -2, 18, -14, 10, -3, 56, 11, -66, -12, -1, -4, -9, 13, -6, 6, 70, -8, -6, 4, 6, -66, -14, 9,
            67, -8, -8, 6, 6, -66, -19, 82, -69, -2, 1, -7, -5, 11, -12, 75, -84, 13, -12, 14, -18, 16, -20, 4, -4, -2,
            -36, 11, 1, -12, 6, 68, -79, -2, -6, 83, -81, -3, 2, -8, 12, 4, -2, 0, 55, 11, -86, 1, 9, -6, 6, 70, -69,
            -2, -18, 12, 5, -3, 61, -77, 82, -69, -2, -2, 4, -21, 8, -9, 83, -77, -4, 11, 1, -12, 6, -51, -2, 78, -78,
            -7, 11, 70, -84, 13, -16, 53, 2, -25, 5, -20, 20, -3, -12, -5, 10, -7, 0, -31, 9, -6, 6, 70, -71, 4, -12,
            -1, 9, 0, -3, -9, 74, -71, -10, -4, 81, -81, -3, 8, 5, -3, 68, -71, -10, -4, 4, 11, -20, -1, 10, -6, 6, 9,
            1, -8, -7, -34, 78, -87, 12, 3, -19, 86, -71, -10, -7, 6, 9, 41, 25, -17, -73, 82, -52, -11, -19, 4, 70,
            -78, 83, -66, -2, -11, 6, 68, -85, 4, 78, -72, 1, -16, 83, -68, -19, 2, -1, 12, -10, 10, -23, 88, -84, -7,
            11, 10, -14, 2, 75, -71, -13, 2, 1, 76, -85, 11, 2, 68, -72, -3, -14, 16, -10, 77, -68, -13, 10, -2, 42, 25,
            1, -14, -1, -2, -6, 83, -81, 14, -18, -2, 13, 68, -87, 20, -12, -10, 15, 68, -71, -13, 2, 1, 76, -8, -7, 2,
            -2, 19, -22, 4, -6, 18, -12, -1, -8, 8, -1, 13, 1, -13, 0, 9, -16, 19, -22, 4, -6, 18, -12, -3, -11, -19, 4,
            70, -78, 83, -66, -2, -11, 6, 68, -85, 4, 78, -80, -8, 16, -14, -1, 8, 4, -2, 68, -79, 8, -3, 5, -20, 10,
            -14, 16, 68, -79, -8, 7, 10, -4, -14, 81, -71, -10, -4, 4, 11, -20, -1, 10, -6, 6, 70, -71, -10, -4, 81,
            -54, 1, 37, -64, -4, 11, 1, -12, 6, -31, 9, -6, 6, 70, -86, 8, -9, 10, -5, 11, -20, 14, 68, -71, 4, -12, -1,
            9, 0, -3, -9, 74, -71, -10, -4, 81, -81, -3, 8, 5, -3, 68, -71, -10, -4, 4, 11, -20, -1, 10, -6, 6, 58, 11,
            -84, 10, -8, -9, 13, -6, 6, 70, -87, 20, -12, -10, 15, 68, -80, 0, 1, -14, 3, -6, -8, 0, 14, -15, 19, -22,
            4, -6, 18, -12, 12, -12, 0, -4, -3, 10, -6, 6, 70, -70, -20, 20, -3, -12, -5, 10, -7, 0, 77, -71, 4, -9, -4,
            6, 0, 17, -1, -7, -9, 19, -22, 4, -6, 18, -12, 1, 9, -6, 11, -70, 68, -30, 28, 17, -1, -7, -9, -3, 0, -7,
            11, -12, 19, -22, 4, -6, 18, -12, 13, 1, -13, 0, 9, -16, -20, 24, -15, -7, 11, -10, -5, -53, -13, 1, 62,
            -58, -9, -1, 7, -6, 6, -7, 11, -10, 0, -7, 0, 67, -33, -34, 10, -10, 26, -15, -14, -6, 69, -32, -30, 1, -2,
            -13, 69, -71, -1, 13, -1, -1, 24, 11, -46, -1, -1, 44, -69, -1, 55, 11, -41, -1, 13, -52, -1, -3, 0, -7, 11,
            -12, -11, -19, 4, 70, -78, 83, -66, -2, -11, 6, 68, -85, 4, 78, -72, 1, -16, 83, -68, -19, 2, -1, 12, -10,
            10, -23, 88, -74, -6, -6, -2, 18, -14, 10, -3, 68, -71, -13, 2, 1, 76, -68, -19, 2, -1, 12, -10, 10, -23,
            53, -45, 10, -2, 68, -8, -8, -7, 2, -2, 0, 14, 3, -20, 12, -2, 19, 3, -18, -2, -10, 0, -7, 0, 67, -33, -34,
            10, -10, 26, -15, -14, -6, 69, -39, -19, -9, 3, 6, -14, 2, 7, 53, -71, -1, 13, 1, -14, -1, -2, -6, 83, -81,
            14, -18, -2, 13, 68, -69, -2, 1, -7, -5, 11, -12, 75, -79, -8, 7, 10, -4, -14, 81, -71, -13, 2, 1, 76, -4,
            48, -4, 2, -13, 19, -79, 21, -28, -12, -1, 9, 0, -3, -9, 74, -85, 4, 78, -54, 1, 37, -64, -4, 11, 1, -12, 6,
            56, 11, -70, 68, -30, 28, 3, -6, -8, 0, 14, -15, -6, -10, -5, -53};
	/**
	 * Mutable static that is only read here; some decodeString offsets are derived from it with
	 * bitwise or arithmetic operations.
	 */
	private static int seed = 162;

	// 符号化されたバイト列から文字列を復元する
	private static final String decodeString(int offset, int value, int lengthBase) {
		// Length is 92 minus lengthBase, so lengthBase 89 gives a 3-byte result. A lengthBase
		// above 92 makes the array size negative and throws.
		int length = (92 - lengthBase);
		offset += 4;
		// The first output byte is 121 minus the value argument. Each later byte comes from the
		// previous one by subtracting the next table entry plus one.
		value = 121 - (value);
		byte[] out = new byte[length];
		for (int pos = 0,last=length-1; ;) {
			// For a call with offset o, byte k (k ≥ 1) uses encodedData[o + 4 + k], because offset
			// is raised by 4 before the loop and by 1 before each byte. The cast keeps only the
			// low 8 bits.
			offset++; out[pos] = ((byte) value);
			// With hibyte 0, the String(byte[], int) constructor maps each byte to the character
			// with its unsigned value. intern returns one shared instance per distinct result.
			if (pos++ == last)
				return (new String(out,0)).intern();
			value = value - encodedData[offset] - 1;
		}
	}

}
