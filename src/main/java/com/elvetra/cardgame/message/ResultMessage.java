/*
 * Reply that carries a ResultCode by name, plus text and detail, written after a RESULT_MESSAGE
 * header; isResultMessage checks for that prefix.
 */
package com.elvetra.cardgame.message;

import com.elvetra.cardgame.common.log.Log2;

import java.util.StringTokenizer;

public class ResultMessage extends Message
{
	public ResultCode resultCode;
	/**
	 * The "_" defaults keep both fields as real tokens. StringTokenizer skips empty tokens, so an
	 * empty text would let detail be read into text.
	 */
	public String text = "_";
	public String detail = "_";
	
	public ResultMessage(ResultCode code)
	{
		resultCode = code;
	}
	
	public ResultMessage(ResultCode code, String text, String detail)
	{
		this.resultCode = code;
		this.text = text;
		this.detail = detail;
	}
	
	public static boolean isResultMessage(String s)
	{
		return s.startsWith("RESULT_MESSAGE");
	}
	
	@Override
	public String serialize()
	{
		StringBuilder sb = new StringBuilder(super.header())
		.append(",")
		.append(resultCode.name())
		.append(",")
		.append(text)
		.append(",")
		.append(detail)
		;				 
		return sb.toString();
	}

	@Override
	public void deserialize(String s)
	{
		String dataString = super.parseHeader(s);
		StringTokenizer strtok = new StringTokenizer(dataString, ",");
		try
		{
		// An unknown name makes valueOf throw; the catch logs it, and the later fields keep their
		// values. detail may be absent from the input.
		resultCode = ResultCode.valueOf(strtok.nextToken());
		text = strtok.nextToken();
		if (strtok.hasMoreTokens())
			detail = strtok.nextToken();
		}
		catch (Exception e)
		{
			Log2.errorTrace("ResultMessage", "Problem", e);
		}

	}

	@Override
	public String prefix()
	{
				return "RESULT_MESSAGE";
	}

}
