/*
 * Row class for the token table: the public fields are its columns, and @Id marks id as the key.
 * Both times are in seconds, so a token fetched at 1000 with expires_in 3600 runs out at 4600.
 */
package app.common.oauth;

import com.lidroid.xutils.db.annotation.Id;

/**
 * An OAuth token as the token endpoint returns it, with the fetch time and the login it belongs
 * to; kept in the app database by TokenDao.
 */
public class TokenEntity {
	@Id
	public long id;
	public String access_token;
	public String refresh_token;
	/** Lifetime in seconds. */
	public long expires_in;
	/** Fetch time, epoch seconds. */
	public long currentTimestamp;
	/** 1 = a user's token, 0 = a client-credentials token. */
	public int accessLogin;
	public String account;
	public long user_id;
}
