/*
 * Writes the slider's progress divided by 100 to the user's computer skill, and refreshes the
 * panel's label, on every touch start, progress change and release.
 */
package com.elvetra.cardgame.panels;

import android.widget.SeekBar;

import com.elvetra.cardgame.CardApp;

class SkillSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsPanel panel;

    SkillSeekBarListener(SettingsPanel settingsPanel) {
        panel = settingsPanel;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        applySkill(seekBar);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        applySkill(seekBar);
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        applySkill(seekBar);
    }

    /**
     * Progress 70 stores 0.7, which the label shows as medium.
     */
    private void applySkill(SeekBar seekBar) {
        CardApp.getUserSettings().setComputerSkill(seekBar.getProgress() / 100f);
        panel.updateSkillLabel();
    }
}
