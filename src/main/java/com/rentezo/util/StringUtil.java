/*
 * Static helpers for strings that may be null or the text "null": width counting where characters
 * outside printable ASCII count twice, clamping a numeric EditText, and number parsing with a
 * fallback.
 */
package com.rentezo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

public class StringUtil {

    public static String getString(String str) {
        if (str == null || "".equals(str) || "null".equals(str)) {
            str = "";
        }
        return str;
    }

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str) || "null".equals(str);
    }

    /**
     * Gives the same result as getString: null, "" and "null" all become "".
     */
    public static String showEmpty(String str) {
        if (str == null) {
            str = "";
        } else if (str.equals("null")) {
            str = "";
        }
        return str;
    }

    public static boolean isNull(String str) {
        return str == null || "".equals(str);
    }

    /**
     * Each character counts once, plus one more if isFullwidthCharacter is true; for example, "a"
     * followed by one CJK character gives 2 + 1 = 3.
     */
    public static int getLength(String str) {
        int iRet = 0;
        if (isNull(str)) {//空字符串
            iRet = 0;
        } else {
            int len = str.length();
            iRet = len;
            for (int i = 0; i < str.length(); i++) {
                if (isFullwidthCharacter(str.charAt(i))) {//全角字符
                    iRet += 1;
                }
            }
        }
        return iRet;
    }

    /**
     * index starts at 1 and grows by the width of each character before the check, so a character
     * is kept only while the running index stays within start..end. For "ab" with 1, 2 only "a" is
     * kept (index 2), and "b" stops the loop at 3. A CJK character followed by "a" with 1, 3 keeps
     * the CJK character (index 3) and breaks at "a" (4).
     */
    public static String subString(String str, int start, int end) {
        String sRet = "";
        if (start < 1) {
            start = 1;
        }
        int index = 1;
        for (int i = 0; i < str.length(); i++) {
            if (isFullwidthCharacter(str.charAt(i))) {
                index += 2;
            } else {
                index++;
            }
            //找到起始切割位置
            if (index >= start) {
                //这里判断是否超出结束位置
                if (index > end) {
                    break;
                } else {
                    //拼接字符串
                    sRet = sRet + str.charAt(i);
                }
            }
        }
        return sRet;
    }

    public static boolean isFullwidthCharacter(char ch) {
        // True for every character outside 32..127 and outside 65377..65439, so control characters
        // below 32 also count as wide.
        return !((ch >= 32) && (ch <= 127)) && !((ch >= 65377) && (ch <= 65439));//全角字符
    }
    
	
	@SuppressLint("DefaultLocale")
	public static void setRegion(final Context context, final EditText et, final double min, final double max, final String name) {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clamping in onTextChanged runs only when the change starts at position 2 or
				// later. A min or max of -1 turns all checks off.
				if (start > 1) {
					if (min == -1 || max == -1) {
						return;
					}
					double num = Double.parseDouble(s.toString());
					if (num > max) {
						// The limit is written back with no decimals, so a max of 99.6 is shown as
						// 100.
						String s1 = String.format("%.0f", max);
						et.setText(s1);
					} else if (num < min) {
						String s1 = String.format("%.0f", min);
						et.setText(s1);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || s.equals("")) {
					return;
				}
				// afterTextChanged checks only the upper limit. Text that does not parse is
				// treated as 0, so it never triggers the toast.
				if (min == -1 || max == -1) {
					return;
				}
				double num = 0;
				try {
					num = Double.parseDouble(s.toString());
				} catch (NumberFormatException e) {
				}
				if (num > max) {
					Toast.makeText(context, name + "不能超过" + String.format("%.0f", max), Toast.LENGTH_SHORT).show();
					// setText fires the watcher again, but the new value equals max, and num > max
					// is false, so it does not loop.
					et.setText(String.format("%.0f", max));
				}
			}
		});
	}
    
    /**
     * Returns i as a double for null, "", "null" or text that does not parse; for example,
     * getDouble("abc", 5) gives 5.0.
     */
    public static double getDouble(String str, int i) {
        double f = i;
        if (str != null && !"".equals(str) && !"null".equals(str)) {
            try {
                f = Double.parseDouble(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    public static double getDouble(String str) {
        return getDouble(str, 0);
    }

    /**
     * The fallback i is returned for null, "", "null" or any text parseInt rejects, such as "3.5".
     */
    public static int getInt(String str, int i) {
        if (str != null && !"".equals(str) && !"null".equals(str)) {
            try {
                i = Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    public static int getInt(String str) {
        return getInt(str, 0);
    }
}
