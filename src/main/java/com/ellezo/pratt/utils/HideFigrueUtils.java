/*
 * Masks and spaces out personal strings for display. Regex helpers hide the middle of phone and ID
 * numbers, and loops replace name and bank card characters with asterisks. Three spacing helpers
 * strip existing spaces and insert one after chosen positions. The TextUtils-checked methods
 * return an empty string for empty input, and the regex methods leave text unchanged when the
 * pattern does not match.
 */
package com.ellezo.pratt.utils;

import android.text.TextUtils;

public class HideFigrueUtils {

    /**
     * 处理手机号并转换*号
     */
    public static String hidePhoneNum(String number) {
        // Each run of 11 digits is masked: 12345678901 becomes 123****8901.
        return number.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 处理身份证号并转*号
     */
    public static String hideIdCard(String idcard) {
        // Twelve middle word characters become five asterisks: ABC123456789012XYZ becomes
        // ABC*****XYZ.
        String str= idcard.replaceAll("(\\w{3})\\w{12}(\\w{3})","$1*****$2");
        return str;

    }

    /**
     * 处理姓名，保留首字其余转*号
     */
    public static String hideName(String str) {
        String names="";
        if(TextUtils.isEmpty(str))
            return  names;
        names=str.substring(0,1);
        // Keeps the first character and adds one asterisk per remaining character, so abc gives
        // a**.
        for(int i=0;i<str.length()-1;i++){
            names+="*";
        }
        return names;
    }

    /**
     * 处理姓名中间转*号
     */
    public static String hideNameMiddleWord(String str) {
        if(TextUtils.isEmpty(str)){
            return "";
        }
        // Each result starts with a comma: ab gives a*, abcd gives a*d, and a single character is
        // kept as it is.
        if(str.length()==2){
            String name = str.substring(0, 1)+"*";
            return "，"+name;
        }else if (str.length()>2){
                String first = str.substring(0, 1);
                String last = str.substring(str.length()-1, str.length());
                return ","+first +"*"+last;
        }else {
            return ","+str;
        }
    }

    /**
     * 处理银行卡号转*号
     */
    public static String hideBankCardNum(String str) {
        if(TextUtils.isEmpty(str)||str.length()<=4)
            return "";
       String endstr=str.substring(str.length()-4,str.length());
        String strs="";
        // Builds three groups of four asterisks, each followed by two spaces, then appends the
        // last four characters, so a number ending 1234 gives ****  ****  ****  1234. Inputs of
        // four or fewer characters give an empty string.
        for(int i=1;i<=12;i=i+1){
                strs+="*";
            if(i%4==0)
                strs+="  ";
        }
        strs+=endstr;
        return strs;
    }

    /**
     * 银行卡号4位隔一空格(银行卡号整理)
     */
    public static String bankNumaddSpace(String str){
        if(TextUtils.isEmpty(str))
            return "";
        String st=str.replaceAll(" ","");
        if(TextUtils.isEmpty(st))
            return "";
        StringBuilder newstr = new StringBuilder();
        for(int i = 1; i<=st.length(); i++){
            // A space follows every fourth character except the last, so 12345678 gives 1234 5678.
            if( i % 4 == 0 && i !=st.length()){
                newstr.append(st.charAt(i-1)+" ");
            }
            else{
                newstr.append(st.charAt(i-1));
            }
        }
        return newstr.toString();
    }

    /**
     * 几位隔一空格
     */
    public static String phoneNameSpace(String str){
        if(TextUtils.isEmpty(str))
            return "";
        String st=str.replaceAll(" ","");
        if(TextUtils.isEmpty(st))
            return "";
        StringBuilder newstr = new StringBuilder();
        for(int i = 1; i<=st.length(); i++){
            // Spaces follow positions 3, 7, 11 and so on, except at the end, so 12345678901 gives
            // 123 4567 8901.
            if( i % 4 == 3 && i !=st.length()){
                newstr.append(st.charAt(i-1)+" ");
            }
            else{
                newstr.append(st.charAt(i-1));
            }
        }
        return newstr.toString();
    }

    /**
     * 以间隔一定的位数空格整理
     * @param str 需要整理的字显
     * @param intervalInteger 间隔位数
     * @param remainders 整除的余数
     */
    public static String creditCodeSpace(String str, int intervalInteger, int remainders){
        if(TextUtils.isEmpty(str))
            return "";
        String st=str.replaceAll(" ","");
        if(TextUtils.isEmpty(st))
            return "";
        StringBuilder newstr = new StringBuilder();
        for(int i = 1; i<=st.length(); i++){
            // Interval 4 with remainder 0 or 3 reproduces the two methods above. An interval of
            // zero throws ArithmeticException from the modulo.
            if( i % intervalInteger == remainders && i !=st.length()){
                newstr.append(st.charAt(i-1)+" ");
            }
            else{
                newstr.append(st.charAt(i-1));
            }
        }
        return newstr.toString();
    }
}
