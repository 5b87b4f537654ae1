/*
 * Stores TokenEntity rows through BaseDao as a lazily created singleton that keeps at most one
 * token.
 */
package app.common.oauth;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.database.BaseDao;

public class TokenDao extends BaseDao<TokenEntity>
{
    private static TokenDao instance;

    private TokenDao(Context context)
    {
        super(TokenEntity.class);
    }

    public synchronized static TokenDao getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new TokenDao(context);
        }
        return instance;
    }

    /**
     * Deletes every row before saving, so only the newest token remains; if save fails, the table
     * is left empty.
     */
    public void replace(TokenEntity tokenEntity) throws DbException
    {
        deleteAll();
        save(tokenEntity);
    }

}
