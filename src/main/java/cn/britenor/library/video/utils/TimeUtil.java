/*
 * Formats a millisecond duration as clock text, padding minutes and seconds to two digits but not
 * hours.
 */
package cn.britenor.library.video.utils;

public class TimeUtil {
    public static String getTimeText(long time){
        String str=calculateTimeText(time);
        if(!str.contains(":")){
            return "00:"+str;
        }
        return str;

    }

    private static  String calculateTimeText(long time){
        String timeText="";
        // Each step takes whole units off the top and recurses on the remainder. For example,
        // 3,725,000 gives "1:" plus getTimeText(125,000), which is "02:05". 5,000 alone yields
        // "05", which getTimeText turns into "00:05". Anything up to 1,000 becomes "00".
        if(time>1000*60*60){//按时、分、秒逐级计算
            timeText += (time / (1000 * 60 * 60)) + ":";
            time=time % (1000 * 60 * 60);
            timeText += getTimeText(time);
            return timeText;
        }else if (time > 1000 * 60) {
            timeText += (time / (1000 * 60) < 10 ? "0" + time / (1000 * 60) : time / (1000 * 60)) ;
            time = time % (1000 * 60);
            timeText += ":" + calculateTimeText(time);
            return timeText;
        } else if (time > 1000) {
            timeText += (time / 1000 < 10 ? "0" + time / 1000 : time / 1000) ;
            return timeText;
        } else {
            timeText += "00";
            return timeText;
        }
    }
}
