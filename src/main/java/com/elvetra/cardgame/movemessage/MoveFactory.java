/*
 * Turns move strings into typed GameMove objects and builds outgoing moves. parse reads the second
 * comma-separated token as the type name, and createMove returns an empty instance of the matching
 * class. That instance then deserializes the whole string, header included. parse runs on a lazily
 * created shared instance. The builders are static, set only the fields they take, and leave
 * gameId, messageId and turnNumber to the caller unless these are passed in.
 */
package com.elvetra.cardgame.movemessage;

import com.elvetra.cardgame.common.ClientUser;

import java.util.StringTokenizer;

public class MoveFactory
{
	protected static MoveFactory instance;
	protected MoveFactory(){}
	
	public static MoveFactory getInstance()
	{
		if (instance == null)
			instance = new MoveFactory();
		
		return instance;
	}
	
	/**
	 * Names must match each move class's typeName exactly, and an unknown name returns null.
	 * Because the method is protected, a subclass can override it to add move types.
	 */
	protected GameMove createMove(String moveTypeString)
	{
		GameMove gameMove = null;
		if ("Join".equals(moveTypeString))
		{
			gameMove = new JoinMove();
		}
		else if ("Leave".equals(moveTypeString))
		{
			gameMove = new LeaveMove();
		
		}
		else if ("KickUser".equals(moveTypeString))
		{
			gameMove = new KickUserMove();
		}
		else if ("UserInfo".equals(moveTypeString))
		{
			gameMove = new UserInfoMove();
		}
		else if ("StartGame".equals(moveTypeString))
		{
			gameMove = new StartGameMove();
		}
		else if ("FinishGame".equals(moveTypeString))
		{
			gameMove = new FinishGameMove();
		}
		else if ("StopGame".equals(moveTypeString))
		{
			gameMove = new StopGameMove();
		}
		else if ("Status".equals(moveTypeString))
		{
			gameMove = new StatusMove();
		}
		else if ("SeatOnPlace".equals(moveTypeString))
		{
			gameMove = new SeatOnPlaceMove();
		}
		else if ("StandUp".equals(moveTypeString))
		{
			gameMove = new StandUpMove();
		}
		else if ("ChangeNumPlayers".equals(moveTypeString))
		{
			gameMove = new ChangeNumPlayersMove();
		}
		else if ("ResetScore".equals(moveTypeString))
		{
			gameMove = new ResetScoreMove();
		}
		else if ("Results".equals(moveTypeString))
		{
			gameMove = new ResultsMove();
		}		
		else if ("DealCards".equals(moveTypeString))
		{
			gameMove = new DealCardsMove();
		}		
		else if ("ModifyGame".equals(moveTypeString))
		{
			gameMove = new ModifyGameMove();
		}		
		return gameMove;
	}

	public GameMove parse(String s)
	{
		// For "MOVE,Leave,1_0_0,g1,m1,3,_,u7" the second token is Leave, so a LeaveMove is built,
		// which then parses gameId g1, turn 3 and userId u7.
		StringTokenizer strtok = new StringTokenizer(s, ",");
		strtok.nextToken(); //move
		String moveTypeString = strtok.nextToken();
		GameMove move = createMove(moveTypeString);
		// If createMove returned null, this call throws NullPointerException, which parse does not
		// catch.
		move.deserialize(s);
		return move;
	}
	
	public static StartGameMove startGame()
	{
		// Returns a bare move with default header fields; the caller sets gameId and the rest.
		return new StartGameMove();
	}
	
	public static StopGameMove stopGame()
	{
		return new StopGameMove();
	}

	public static KickUserMove kickUser(String userId)
	{
		KickUserMove m = new KickUserMove();
		m.userId = userId;
		return m;
	}
	
	public static FinishGameMove finishGame()
	{
		// players stays null and is written as "null" unless the caller sets it.
		return new FinishGameMove();
	}
	
	public static SeatOnPlaceMove seatOnPlace(int seatIndex)
	{
		// Only seatIndex is set; userId stays null and cardNames starts empty.
		SeatOnPlaceMove m = new SeatOnPlaceMove();
		m.seatIndex = seatIndex;
		return m;
	}

	public static StandUpMove standUp(int seat)
	{
		StandUpMove m = new StandUpMove();
		m.seat= seat;
		return m;
	}

	public static ResetScoreMove resetScore()
	{
		return new ResetScoreMove();
	}

	/**
	 * level and avatar go into the join body; seat and userId keep their defaults.
	 */
	public static JoinMove join(String gameId, String userName, int level, String avatar)
	{
		JoinMove m = new JoinMove();
		m.userName= userName;
		m.gameId= gameId;
		m.level = level;
		m.avatar = avatar;
		return m;
	}

	public static LeaveMove leave(String gameId, String userId)
	{
		LeaveMove m = new LeaveMove();
		m.gameId = gameId;
		m.userId = userId;
		return m;
	}

	/**
	 * summary goes into details, which must not contain a comma.
	 */
	public static ResultsMove results(boolean requestSummary, String summary)
	{
		ResultsMove m = new ResultsMove();
		m.requestSummary= requestSummary;
		m.details = summary;
		return m;
	}

	/**
	 * Only details is set; seat stays -1.
	 */
	public static StatusMove status(String status)
	{
		StatusMove m = new StatusMove();
		m.details = status;
		return m;
	}

	public static UserInfoMove userInfo(ClientUser user)
	{
		UserInfoMove m = new UserInfoMove();
		// Keeps a reference to user, so later changes to it appear when the move is serialized.
		m.payload= user;
		return m;
	}

	public static ChangeNumPlayersMove changeNumPlayers(int numPlayers)
	{
		ChangeNumPlayersMove m = new ChangeNumPlayersMove();
		m.numPlayers= numPlayers;
		return m;
	}

	public static DealCardsMove dealCards()
	{
		// Returns an empty card list for the caller to fill before serializing.
		return new DealCardsMove();
	}
	
	/**
	 * speed is written with Float's text form and read back with parseFloat.
	 */
	public static ModifyGameMove modifyGame(String name, float speed)
	{
		ModifyGameMove m = new ModifyGameMove();
		m.name = name;
		m.speed = speed;
		return m;
	}
}
