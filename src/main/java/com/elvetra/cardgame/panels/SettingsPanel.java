/*
 * Edits the player name, the table background and the computer's skill level. The background views
 * share one listener that applies each view's tag, and the skill slider maps its progress onto the
 * stored skill by a factor of 100, with updateSkillLabel turning that value into a difficulty
 * word.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.support.Preferences;

/**
 * Panel displaying option settings
 */
public class SettingsPanel extends ToggleablePanel {

    private EditText usernameText;

    private SeekBar skillSlider;
    private TextView skillText;
    private SeekBar.OnSeekBarChangeListener skillChangeListener = new SkillSeekBarListener(this);

    private TextWatcher usernameWatcher = new UsernameWatcher(this);

    private View.OnClickListener backgroundClickListener = new BackgroundButtonListener(this);


    @Override
    public void onCreate(Activity activity, ViewGroup parentView) {
        this.activity = activity;
        panelView = (ViewGroup) activity.findViewById(ViewIds.settings_panel);
        usernameText = (EditText) panelView.findViewById(ViewIds.username_text);
        // The saved name is put in the field before the watcher is attached, so this initial text
        // does not reach UsernameWatcher.
        usernameText.setText(Preferences.getPlayerName());
        usernameText.addTextChangedListener(usernameWatcher);
        panelView.findViewById(ViewIds.bg_img_gray).setOnClickListener(backgroundClickListener);
        panelView.findViewById(ViewIds.bg_img_red).setOnClickListener(backgroundClickListener);
        panelView.findViewById(ViewIds.bg_img_blue).setOnClickListener(backgroundClickListener);
        panelView.findViewById(ViewIds.bg_img_yellow).setOnClickListener(backgroundClickListener);
        panelView.findViewById(ViewIds.bg_img_green).setOnClickListener(backgroundClickListener);

        skillText = (TextView) panelView.findViewById(ViewIds.skill_txt);
        skillSlider = (SeekBar) panelView.findViewById(ViewIds.skill_slider);
        // A stored skill of 0.55 shows as progress 55. The progress is set before the listener is
        // attached, so it is not written back; the label is set by the explicit call below.
        skillSlider.setProgress((int)(CardApp.getUserSettings().getComputerSkill() * 100));
        skillSlider.setOnSeekBarChangeListener(skillChangeListener);
        updateSkillLabel();
    }

    @Override
    public void onPause(Activity activity) { }

    @Override
    public View getView() {
        return panelView;
    }

    @Override
    public void onResume(Activity activity) { }

    /**
     * The thresholds are strict: above 0.7 is hard, above 0.4 up to 0.7 is medium, and 0.4 or less
     * is easy, so 0.7 itself reads as medium.
     */
    void updateSkillLabel() {
        float skill = CardApp.getUserSettings().getComputerSkill();
        if(skill > .7f) {
            skillText.setText(StringIds.hard);
        } else if (skill > .4f) {
            skillText.setText(StringIds.medium);
        } else {
            skillText.setText(StringIds.easy);
        }

    }
}
