package com.elvetra.crazyuno.gui;

import android.app.Activity;

import com.elvetra.cardgame.gui.dialog.GameEndDialog;
import com.elvetra.cardgame.panels2.MoreGamesPanel;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.R;
import com.elvetra.crazyuno.model.Rules;
import com.elvetra.crazyuno.panels.game.ScoreBoardPanel;

public class GameOutcome extends GameEndDialog
{
	public GameOutcome(Activity parent)
	{
		super(parent);
	}

	@Override
	public boolean canShow()
	{
		ClientModel state = CrazyUnoApp.getBoardView().getState();
		// The end dialog is shown only once some player has reached the target.
		return Rules.hasReachedTarget(state.getResult(), state.playerCount);
	}

	@Override
	public boolean showRateOption()
	{
		UnoTable board = CrazyUnoApp.getBoardView();
		// The rate option is offered only when the local seat belongs to the first player to
		// reach the target.
		return Rules.firstReachingIndex(board.getState().getResult(), board.getState().playerCount)
				== board.localSeat;
	}

	@Override
	public String getTitle()
	{
		UnoTable board = CrazyUnoApp.getBoardView();
		ClientModel state = board.getState();
		// A negative local seat means no local player, so a neutral "game ended" title is shown.
		if (board.localSeat >= 0)
		{
			return CrazyUnoApp.getInstance().getString(
					Rules.firstReachingIndex(
							state.getResult(), state.playerCount) == board.localSeat
								? R.string.you_win 
								: R.string.you_lose);
		}
		else
			return CrazyUnoApp.getInstance().getString(R.string.game_ended);
	}

	@Override
	public MoreGamesPanel getMoreGamesPanel()
	{
		return new ScoreBoardPanel();
	}
}
