package livechat.videochat.dream_girl.Model;

/**
 * One language row of LanguageAdapter: its name and whether it is ticked.
 */
public class LangModel {
    private String langName;
    private boolean selected;

    public LangModel(String langName) {
        this.langName = langName;
    }

    public String getLangName() {
        return langName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
