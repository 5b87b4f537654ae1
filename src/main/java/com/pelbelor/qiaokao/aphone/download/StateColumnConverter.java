/*
 * Maps HttpHandler.State to an INTEGER column and back, using State.value() for writing and
 * State.valueOf(int) for reading from a cursor. DownloadTaskManager registers it in its
 * constructor.
 */
package com.pelbelor.qiaokao.aphone.download;

import android.database.Cursor;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.HttpHandler.State;

public class StateColumnConverter implements ColumnConverter<State>
{
	// 数据库中存储的值转换成字段的值
	public State fromCursor(Cursor cursor, int columnIndex)
	{
		return State.valueOf(cursor.getInt(columnIndex));
	}

	// 字符串转换成字段的值
	public State fromString(String fieldStringValue)
	{
		// String input is looked up by constant name, and null gives null.
		return fieldStringValue == null ? null : State.valueOf(fieldStringValue);
	}

	// 字段的值转换成存储到数据库的值
	public Object toValue(State value)
	{
		// Written as the state's integer value, which fromCursor turns back into a state with
		// valueOf(int).
		return value.value();
	}

	@Override
	public Object fieldValue2ColumnValue(State fieldValue)
	{
		return toValue(fieldValue);
	}

	@Override
	public ColumnDbType getColumnDbType()
	{
		return ColumnDbType.INTEGER;
	}

	@Override
	public State getFieldValue(Cursor cursor, int index)
	{
		return fromCursor(cursor, index);
	}

	@Override
	public State getFieldValue(String fieldStringValue)
	{
		return fromString(fieldStringValue);
	}

}
