package livechat.videochat.dream_girl.Services;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {

    /**
     * First letter upper case, the rest lower case: "aNN" gives "Ann".
     */
    public static String toProperName(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        return name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
    }

    /**
     * The sent date is the epoch milliseconds written in decimal, as the app stores every time.
     * A message from today shows its time ("hh:mm a"), an older one its date ("dd-MMM-yyyy").
     */
    public static String messageSentDateProper(String sentDate) {
        Date date = new Date(Long.parseLong(sentDate));
        SimpleDateFormat day = new SimpleDateFormat("dd-MMM-yyyy");
        if (day.format(date).equals(day.format(new Date()))) {
            return new SimpleDateFormat("hh:mm a").format(date);
        }
        return day.format(date);
    }
}
