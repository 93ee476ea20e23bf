/*
 * Static string helpers: they trim zeros and full-width spaces, format numbers through BigDecimal
 * and DecimalFormat, check for emptiness, blanks and mobile or email formats, convert to numbers
 * with fallbacks, split and join on a separator, sort recipient ID lists and produce a hyphen-free
 * UUID. The class has no fields. The sortRecipentIds overloads rely on the list2String overloads
 * to join the sorted IDs.
 */
package com.galnefen.vchannel.util;

import android.text.TextUtils;

import com.galnefen.library.log.KLog;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件说明：字符串公用处理类
 */
public class StringUtil {


    /**
     * 去掉左面的0，如果全部为0就变成空（如007->7  0008->8  00000->""）
     *
     * @param trimStr
     * @return
     */
    public static String trimLeftZero(String trimStr) {
        // Null or empty input is returned unchanged. Otherwise one leading zero is removed per
        // pass, and zeros inside or at the end stay, so "0080" gives "80".
        if (!TextUtils.isEmpty(trimStr)) {
            while (trimStr.startsWith("0")) {
                if (trimStr.length() <= 1) {
                    // 说明是全0
                    trimStr = "";
                    break;
                }

                trimStr = trimStr.substring(1);
            }
        }

        return trimStr;
    }

    /**
     * 去掉右面的0
     *
     * @param trimStr
     * @return
     */
    public static String trimRightZero(String trimStr) {
        // Works on any text, not only on decimals. "1.500" gives "1.5", but "100" gives "1" and
        // "1.0" gives "1.".
        if (!TextUtils.isEmpty(trimStr)) {
            while (trimStr.endsWith("0")) {
                if (trimStr.length() <= 1) {
                    // 说明是全0
                    trimStr = "";
                    break;
                }

                trimStr = trimStr.substring(0, trimStr.length() - 1);
            }
        }

        return trimStr;
    }


    /**
     * double转成string,
     *
     * @param value Double数据,
     * @param len   字符串中小数点后的位数
     * @return
     */
    public static String parseDouble2Str(Double value, int len) {
        // new BigDecimal(double) keeps the exact binary value of the double, and DecimalFormat
        // then rounds it to len places.
        return value == null ? "" : formatDecimalString(new BigDecimal(
                value.doubleValue()), len);
    }

    public static String formatNumericString(String str, int len) {
        // A non-numeric str makes the BigDecimal constructor throw NumberFormatException, which is
        // not caught here.
        return TextUtils.isEmpty(str) ? "" : formatDecimalString(new BigDecimal(str), len);
    }


    /**
     * 有效数字格式化（如果小数点后全为0则去掉）
     *
     * @param bd
     * @return
     */
    public static String formatDecimalString(BigDecimal bd, int len) {
        String s = "";
        if (bd == null) {
            s = "";
        } else {

            // With len 2 the pattern is "##0.##": 3.14159 gives "3.14", 3.10 gives "3.1" and 3.00
            // gives "3". A len of 0 or below yields whole numbers. DecimalFormat rounds HALF_EVEN
            // by default, so 2.125 gives "2.12". No grouping is applied, and separators follow the
            // default locale.
            String pattern = "##0", endPattern = "";
            if (len > 0) {
                endPattern += ".";
                for (int i = 0; i < len; i++) {
                    endPattern += "#";
                }
            }
            DecimalFormat fnum = new DecimalFormat(pattern + endPattern);
            s = fnum.format(bd);
        }

        return s;
    }


    /**
     * 格式化消费数据.
     *
     * @param s
     * @param len
     * @return String
     */
    public static String consumeFormat(String s, int len) {
        String s1 = "";
        if (s == null || s.length() < 1) {
            s1 = "";
        } else {
            DecimalFormat formater = null;
            // Unlike formatDecimalString, the fraction is zero-padded and thousands are grouped.
            // With len 0, "1234567" becomes "1,234,567". With len 2, "1234.5" becomes "1,234.50".
            if (len == 0) {
                formater = new DecimalFormat("###,##0");
            } else {
                StringBuffer buff = new StringBuffer();
                buff.append("###,##0.");
                for (int i = 0; i < len; i++) {
                    buff.append("0");
                    // The formatter is rebuilt on each pass, so the one built on the last pass,
                    // with all len zeros appended, is the one used.
                    formater = new DecimalFormat(buff.toString());
                }
            }
            // s must parse as a BigDecimal, otherwise NumberFormatException propagates to the
            // caller.
            s1 = formater.format(new BigDecimal(s));
        }
        return s1;
    }

    /**
     * 转义字符串中的单引号, 否则存储在Sqlite时会导致语法错误.
     *
     * @param value
     * @return
     */
    public static String escapeDBChar(String value) {
        // Doubles every single quote, so O'Neil becomes O''Neil, which is how SQL writes a quote
        // inside a string literal.
        return TextUtils.isEmpty(value) ? "" : value.replaceAll("\'", "\''");
    }

    /**
     * 判定输入是否是空白
     *
     * @param input String
     * @return boolean
     */
    public static boolean isBlank(String input) {
        boolean blank = true;
        if (input == null || "".equals(input)) {
            return true;
        }
        // Only space, tab, carriage return and newline count as blank. Any other character,
        // including a full-width space, makes the result false.
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
                blank = false;
                break;
            }
        }
        return blank;
    }


    /**
     * 判定输入是否是空的<br>
     * 本方程与isBlank的区别在与：前者是判断空白内容是否为空，后者是判断字符串为""或者null
     *
     * @param input String
     * @return boolean
     */
    public static boolean isEmpty(String input) {
        return input == null || "".equals(input);
    }

    /**
     * Treats any object whose toString() returns "" as empty, so an empty StringBuilder counts as
     * empty.
     */
    public static boolean isEmpty(Object input) {
        if (input == null) {
            return true;
        }

        if ("".equals(input.toString())) {
            return true;
        }

        return false;
    }

    /**
     * @param original  String
     * @param separator String
     * @return String[] 从原始串original中用分隔符separator隔开的字符串数组
     */
    public static String[] split(String original, String separator) {

        // Splits on the literal separator text, not a regular expression, and keeps empty pieces:
        // "a,,b," with "," gives ["a", "", "b", ""]. The remainder is always added after the loop,
        // so the result has at least one element, and input without the separator comes back as a
        // one-element array.
        Vector<String> nodes = new Vector<String>();
        int index = original.indexOf(separator);
        while (index >= 0) {
            nodes.addElement(original.substring(0, index));
            original = original.substring(index + separator.length());
            index = original.indexOf(separator);
        }
        nodes.addElement(original);
        String[] result = new String[nodes.size()];
        if (nodes.size() > 0) {
            for (int loop = 0; loop < nodes.size(); loop++) {
                result[loop] = nodes.elementAt(loop);
            }
        }
        return result;
    }

    /**
     * 判断字符串超出最大长度
     *
     * @param str
     * @param maxSize
     * @return
     */
    public static boolean isOutofMaxBytes(String str, int maxSize) {
        // Counts bytes in GBK, where common Chinese characters take two bytes and ASCII letters
        // one, so "ab中" is 4 bytes. Returns true only when that count exceeds maxSize. Null, empty
        // input or an unsupported encoding give false.
        boolean isOK = false;
        if (str != null && str.length() != 0) {
            // 转换为GBK编码
            byte[] temp;
            try {
                temp = str.getBytes("GBK");
                // 测试长度
                if (temp.length > maxSize) // 长度超过最大值
                {
                    isOK = true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return isOK;
    }

    /**
     * 去掉全角状态的空格（形如"　"→""）
     *
     * @param paramString 需要处理的字符串
     * @return 处理后符串
     */
    public static String trimFullSpace(String paramString) {
        String str;
        if (isEmpty(paramString)) {
            str = "";
        } else {
            // 先去掉前后的半角空格
            String tmpStr = paramString.trim();

            while (tmpStr.startsWith("　")) {
                // 去掉前面的全角空格
                if ("　".equals(tmpStr)) {
                    // 删除后首先判断是否字符串只包含一个全角空格
                    tmpStr = "";
                } else {
                    tmpStr = tmpStr.substring(1, tmpStr.length()).trim();
                }
            }

            while (tmpStr.endsWith("　")) {
                // 去掉后面的全角空格
                tmpStr = tmpStr.substring(0, tmpStr.length() - 1).trim();
            }
            str = tmpStr;
        }

        return str;
    }


    /**
     * 判断一个字符串是不是由数字组成
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // \\d* also matches an empty string, so "" returns true. A sign or a decimal point makes
        // it return false.
        return str.matches("\\d*");
    }

    /**
     * 转换为整形
     *
     * @param value
     * @return
     */
    public static int convertToInt(String value) {
        // Falls back to 0 for null, empty, non-numeric or out-of-int-range input and logs the
        // parse error. So "abc" and "0" both give 0.
        int result = 0;
        if (!isEmpty(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                KLog.e("NumberFormatException", e);
            }
        }
        return result;
    }

    public static BigDecimal convertToBigDecimal(String value) {
        BigDecimal results;
        if (isEmpty(value)) {
            // Empty input and unparseable input both give zero, so callers cannot tell them apart
            // from a real "0".
            results = BigDecimal.valueOf(0);
        } else {
            try {
                results = new BigDecimal(value);
            } catch (NumberFormatException e) {
                KLog.e("NumberFormatException", e);
                results = BigDecimal.valueOf(0);
            }
        }
        return results;
    }

    /**
     * Unlike convertToInt(String), only null or empty input uses the default. A non-numeric str
     * throws NumberFormatException to the caller.
     */
    public static Integer convertToInt(final int defaultValue, final String str) {
        return isEmpty(str) ? Integer.valueOf(defaultValue) : Integer.valueOf(Integer.parseInt(str));
    }


    /**
     * 验证手机号码是否合法
     *
     * @param mobileNumber
     * @return
     */
    public static boolean isValidMobileNumber(String mobileNumber) {
        boolean flag = false;
        Pattern p;
        if (!isEmpty(mobileNumber)) {
            // Accepts exactly 11 ASCII digits that start with 1. A 12-digit string, spaces or a
            // leading + and country code fail.
            p = Pattern.compile("^(1)[0-9]{10}$");
            Matcher m = p.matcher(mobileNumber);
            if (m.matches()) {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean isEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9][a-zA-Z0-9_-]*(\\.)?[a-zA-Z0-9]+@[a-z0-9_-]+(\\.[a-z0-9_-]+)+$");
            Matcher matcher = pattern.matcher(email);
            return matcher.matches();
        }

        return false;
    }

    /**
     * 将ArrayList中的元素，按照separator分割成一个长串
     *
     * @param aList     ArrayList
     * @param separator 分隔符
     * @return String
     */
    public static String list2String(ArrayList<String> aList, char separator) {

        // Puts the separator between elements and none at the end: ["a","b","c"] with ';' gives
        // "a;b;c". One element is returned as is, and a null or empty list gives "".
        String result;
        if (aList != null && aList.size() != 0) {
            StringBuffer aBuf = new StringBuffer();
            int size = aList.size();

            for (int i = 0; i < size - 1; i++) {
                aBuf.append(aList.get(i));
                aBuf.append(separator);
            }

            aBuf.append(aList.get(size - 1));
            result = aBuf.toString();
        } else {
            // aList不合法
            result = "";
        }

        return result;
    }

    /**
     * 将List中的元素，按照separator分割成一个长串
     *
     * @param aList     List
     * @param separator 分隔符
     * @return String
     */
    public static String list2String(List<String> aList, char separator) {

        // Same join as the ArrayList overload, for any List. The String and array overloads of
        // sortRecipentIds call this one.
        String result;
        if (aList != null && aList.size() != 0) {
            StringBuffer aBuf = new StringBuffer();
            int size = aList.size();

            for (int i = 0; i < size - 1; i++) {
                aBuf.append(aList.get(i));
                aBuf.append(separator);
            }

            aBuf.append(aList.get(size - 1));
            result = aBuf.toString();
        } else {
            // aList不合法
            result = "";
        }

        return result;
    }

    /**
     * 将数组中的元素，按照separator分割成一个长串
     *
     * @param aList     String[]
     * @param separator 分隔符
     * @return String
     */
    public static String list2String(String[] aList, char separator) {

        // Same join for an array. A null or zero-length array gives "".
        String result;
        if (aList != null && aList.length != 0) {
            StringBuffer aBuf = new StringBuffer();
            int size = aList.length;

            for (int i = 0; i < size - 1; i++) {
                aBuf.append(aList[i]);
                aBuf.append(separator);
            }

            aBuf.append(aList[size - 1]);
            result = aBuf.toString();
        } else {
            // aList不合法
            result = "";
        }

        return result;
    }

    /**
     * 按照顺序排序收件人ID
     *
     * @param toRecipent 待排序的收件人ID
     * @param separator  分隔符
     * @return String
     */
    public static String sortRecipentIds(String toRecipent, char separator) {

        String result;

        // Sorting is lexical, so "9;10;2" becomes "10;2;9".
        if (TextUtils.isEmpty(toRecipent)) {
            result = "";
        } else if (!toRecipent.contains("" + separator)) {
            // 只有一个的话不用再排序
            result = toRecipent;
        } else {
            // String.split treats the separator as a regular expression and drops trailing empty
            // strings. So "a;" splits to ["a"] and is returned unchanged by the else branch below.
            String[] tempIds = toRecipent.split("" + separator);

            if (tempIds != null && tempIds.length > 1) {
                List<String> idlist = new ArrayList<>();
                for (String item : tempIds) {
                    idlist.add(item);
                }

                Collections.sort(idlist);
                result = list2String(idlist, separator);
            } else {
                // toRecipent本身指定就不合法，直接赋值
                result = toRecipent;
            }
        }

        return result;
    }

    /**
     * 顺序排序收件人ID
     *
     * @param toRecipent 待排序的收件人ID
     * @return String
     */
    public static String sortRecipentIds(ArrayList<String> toRecipent) {
        String result;
        if (toRecipent == null || toRecipent.size() < 1) {
            result = "";
        } else {
            // Sorts the caller's list in place before joining it with ';'.
            Collections.sort(toRecipent);
            result = list2String(toRecipent, ';');
        }
        return result;
    }

    /**
     * 顺序排序收件人ID
     *
     * @param toRecipent 待排序的收件人ID
     * @return String
     */
    public static String sortRecipentIds(String[] toRecipent) {

        String result;

        if (toRecipent == null || toRecipent.length < 1) {
            result = "";
        } else {
            // The IDs are copied into a new list first, so the caller's array keeps its order.
            List<String> idlist = new ArrayList<>();
            for (int i = 0; i < toRecipent.length; i++) {
                idlist.add(toRecipent[i]);
            }
            Collections.sort(idlist);
            result = list2String(idlist, ';');
        }

        return result;
    }


    /**
     * 生产UUID
     *
     * @return String
     */
    public static String getUUID() {
        // The standard UUID text has hyphens at indexes 8, 13, 18 and 23. These substrings skip
        // them, leaving 32 hex characters.
        String id = UUID.randomUUID().toString();

        return id.substring(0, 8) + id.substring(9, 13) + id.substring(14, 18) + id.substring(19, 23) + id.substring(24);
    }

}
