/*
 * SQLite helper built on ORMLite for a local database with cart and product-detail tables.
 * onCreate runs when the database file is first made and creates both tables if they are missing.
 * The two getters hand out DAOs keyed by Integer ids. onUpgrade is empty, so raising
 * DATABASE_VERSION alters no existing tables.
 */
package cn.tormerio.base.database;

import java.sql.SQLException;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;

/** 未登录时的本地购物车（ormlite） */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "weishang.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, WShopCarBean.class);
			TableUtils.createTableIfNotExists(connectionSource, WProuctDetailBean.class);
		} catch (SQLException e) {
			// Wrapping the exception as unchecked lets the failure escape onCreate, whose
			// signature does not allow SQLException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public Dao<WShopCarBean, Integer> getWShopCarBeanDao() throws SQLException {
		return getDao(WShopCarBean.class);
	}

	public Dao<WProuctDetailBean, Integer> getWProuctDetailBeanDao() throws SQLException {
		return getDao(WProuctDetailBean.class);
	}
}
