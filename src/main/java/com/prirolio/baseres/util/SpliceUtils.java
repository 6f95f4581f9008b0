/*
 * Static helpers that turn profile, rent, distance, comment, wallet and party data into display
 * strings, some with colored spans.
 */
package com.prirolio.baseres.util;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.selvenor.utils.StringUtils;

import java.text.NumberFormat;
import java.util.List;

/*
 * 描   述:  拼接文本工具类
 */
public class SpliceUtils {

    /**
     * 拼接描述
     */
    public static String spliceDesc(String gender, int age, String feeling) {
        // e.g. ("female", 22, "X") gives "女生·22岁·X"; any gender other than "male" gives "女生".
        StringBuffer sbDesc = new StringBuffer();
        sbDesc.append(StringUtils.equals(gender, "male") ? "男生" : "女生");
        sbDesc.append("·");
        sbDesc.append(age + "岁");
        sbDesc.append("·");
        sbDesc.append(feeling);
        return sbDesc.toString();
    }

    /**
     * 拼接租聊短语
     */
    public static String spliceRentMsg(@NonNull List<String> msgList) {
        StringBuffer sbMessage = new StringBuffer();
        for(String msg : msgList) {
            sbMessage.append(msg);
            sbMessage.append("·");
        }

        String result = "";
        // The trailing "·" after the last item is cut off, e.g. ["a","b"] → "a·b·" → "a·b". The
        // size check returns "" for an empty list, where substring(0, -1) would throw.
        if(msgList.size() > 0) {
            result = sbMessage.substring(0, sbMessage.length() - 1);
        }
        return result;
    }

    /**
     * 创建租聊订单描述
     */
    public static String spliceRentDesc(@NonNull List<String> feelingList, @NonNull List<String> skillList) {
        StringBuffer sbDesc = new StringBuffer();
        for (String feeling : feelingList) {
            sbDesc.append(feeling);
            sbDesc.append("·");
        }

        for(String str : skillList) {
            sbDesc.append(str);
            sbDesc.append("·");
        }

        String result = "";
        // Either list being non-empty is enough to trim the trailing separator; when both are
        // empty the result is "".
        if(feelingList.size() > 0 || skillList.size() > 0) {
            result = sbDesc.substring(0, sbDesc.length() - 1);
        }
        return result;
    }

    /**
     * 拼接距离
     */
    public static String pieceDistance(int distance) {
        String result = "";

        // e.g. 850 gives "850m", and 1234 gives 1.234, which formats as "1.2km" with one rounded
        // decimal in the default locale. Negative values also take the metre branch.
        if(distance < 1000) {
            result = distance + "m";
        }

        if(distance >= 1000) {
            float mDistance = distance / 1000f;
            result = String.format("%.1f", mDistance) + "km";
        }

        return result;
    }

    /**
     * 拼接评论
     */
    public static SpannableString spliceComment(String replyMemberName, String comment) {
        // When StringUtils.isSpace accepts the reply name, the comment is returned without a
        // prefix or color.
        if (StringUtils.isSpace(replyMemberName)) {
            SpannableString span = new SpannableString(comment);
            return span;
        } else {
            String header = "回复 ";
            String replyComment = header + replyMemberName + ":" + comment;
            final SpannableString span = new SpannableString(replyComment);
            // Only the name is colored, from just after "回复 " up to its length, e.g. "Tom" spans
            // characters 3 to 6, leaving the colon and comment plain.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FCB903")), header.length(),
                header.length() + replyMemberName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
    }

    /**
     * 拼接金币
     */
    public static String spliceWallet(int value) {
        String output;
        // Zero is shown as "0.00". Other values go through the default-locale number format, e.g.
        // 12345 gives "12,345" in an English locale, with no decimals for an int.
        if (value == 0) {
            output = "0.00";
        } else {
            NumberFormat nf = NumberFormat.getNumberInstance();
            output = nf.format(value);
        }
        return output;
    }

    /**
     * 拼接party列表信息
     */
    public static String splicePartyMsg(String frontDecorate, double money) {
        String result = "";
        String decorate = "";
        // frontDecorate must not be null, since a switch on a null String throws
        // NullPointerException. Unknown values leave decorate empty, so the result starts with
        // "·".
        switch (frontDecorate) {
            case "MINE":
                decorate = "发起人请客";
                break;

            case "OTHER_AA":
                decorate = "发起人免单";
                break;

            case "MALE_AA":
                decorate = "男A女免";
                break;

            case "ALL_AA":
                decorate = "AA制";
                break;

            default:
                break;
        }

        // e.g. ("ALL_AA", 25) gives "AA制·25.00元/人".
        result = decorate + "·" + String.format("%.2f", money) + "元/人";

        return result;
    }

    /**
     * 拼接party内容
     */
    public static SpannableString splicePartyContent(String type, String content) {
        String result = type + "   " + content;
        SpannableString span = new SpannableString(result);
        // Only the type prefix is colored; three spaces separate it from the plain content.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#66A4F9")), 0,
                type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }
}
