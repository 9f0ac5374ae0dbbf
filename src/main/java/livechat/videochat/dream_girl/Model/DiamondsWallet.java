/*
 * Holds one diamond package: a diamond count, its price as a float and a minutes value kept as
 * text. The constructor sets all three, and the setters replace each one without any checks.
 */
package livechat.videochat.dream_girl.Model;

public class DiamondsWallet {
    private int diamonds;
    private float diamondsPrice;
    private String minutes;

    public DiamondsWallet(int diamonds, float diamondsPrice, String minutes) {
        this.diamonds = diamonds;
        this.diamondsPrice = diamondsPrice;
        this.minutes = minutes;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public float getDiamondsPrice() {
        return diamondsPrice;
    }


    public void setDiamondsPrice(float diamondsPrice) {
        this.diamondsPrice = diamondsPrice;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }
}
