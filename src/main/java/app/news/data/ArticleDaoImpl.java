package app.news.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import e.t.j_2;
import e.t.o;
import e.t.w;

import j.p.a.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes articles to the articles table; statement parameters follow the column order of each SQL
 * text.
 */
public final class ArticleDaoImpl extends ArticlesDao {
    public final o database;
    public final j_2<Article> insertionAdapter;
    public final e.t.i_2<Article> updateAdapter;

    /**
     * Each call runs in one transaction: insertionAdapter writes all rows, and only after n()
     * marks success does k() commit.
     */
    @Override
    public List<Long> insertArticles(Article... articles) {
        database.e();
        database.d();
        database.j();
        try {
            // One row id per article; rows skipped by INSERT OR IGNORE return -1.
            List<Long> insertionIdList = insertionAdapter.f(articles);
            database.n();
            return insertionIdList;
        } finally {
            database.k();
        }
    }

    public ArticleDaoImpl(o __db) {
        database = __db;
        insertionAdapter = new j_2<Article>(__db) {
            @Override
            public String c() {
                // Rows whose id already exists are silently skipped, not replaced.
                return "INSERT OR IGNORE INTO `articles` (`id`,`title`,`timestamp`,`source`,`publication`,`imageUrl`,`color`,`articleUrl`,`premium`,`numberOfTopics`,`topicId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(e.v.a.f_2 statement, Article value) {
                String str = value.id;
                if (str == null) {
                    statement.M(1);
                } else {
                    statement.x(1, str);
                }
                String str2 = value.title;
                if (str2 == null) {
                    statement.M(2);
                } else {
                    statement.x(2, str2);
                }
                statement.y(3, value.timestamp);
                String str3 = value.source;
                if (str3 == null) {
                    statement.M(4);
                } else {
                    statement.x(4, str3);
                }
                String str4 = value.publication;
                if (str4 == null) {
                    statement.M(5);
                } else {
                    statement.x(5, str4);
                }
                String str5 = value.imageUrl;
                if (str5 == null) {
                    statement.M(6);
                } else {
                    statement.x(6, str5);
                }
                // color is stored widened to a long, so -1 is kept as -1.
                statement.y(7, (long) value.color);
                String str6 = value.articleUrl;
                if (str6 == null) {
                    statement.M(8);
                } else {
                    statement.x(8, str6);
                }
                // premium is stored as 1 or 0.
                statement.y(9, value.premium ? 1 : 0);
                statement.y(10, (long) value.numberOfTopics);
                String str7 = value.topicId;
                if (str7 == null) {
                    statement.M(11);
                } else {
                    statement.x(11, str7);
                }
            }
        };
        new AtomicBoolean(false);
        updateAdapter = new e.t.i_2<Article>(__db) {
            @Override
            public String c() {
                // The twelfth parameter is the WHERE key; it repeats the id so the row is matched
                // on its current id.
                return "UPDATE OR ABORT `articles` SET `id` = ?,`title` = ?,`timestamp` = ?,`source` = ?,`publication` = ?,`imageUrl` = ?,`color` = ?,`articleUrl` = ?,`premium` = ?,`numberOfTopics` = ?,`topicId` = ? WHERE `id` = ?";
            }

            @Override
            public void e(e.v.a.f_2 statement, Article value) {
                String str = value.id;
                if (str == null) {
                    statement.M(1);
                } else {
                    statement.x(1, str);
                }
                String str2 = value.title;
                if (str2 == null) {
                    statement.M(2);
                } else {
                    statement.x(2, str2);
                }
                statement.y(3, value.timestamp);
                String str3 = value.source;
                if (str3 == null) {
                    statement.M(4);
                } else {
                    statement.x(4, str3);
                }
                String str4 = value.publication;
                if (str4 == null) {
                    statement.M(5);
                } else {
                    statement.x(5, str4);
                }
                String str5 = value.imageUrl;
                if (str5 == null) {
                    statement.M(6);
                } else {
                    statement.x(6, str5);
                }
                statement.y(7, (long) value.color);
                String str6 = value.articleUrl;
                if (str6 == null) {
                    statement.M(8);
                } else {
                    statement.x(8, str6);
                }
                statement.y(9, value.premium ? 1 : 0);
                statement.y(10, (long) value.numberOfTopics);
                String str7 = value.topicId;
                if (str7 == null) {
                    statement.M(11);
                } else {
                    statement.x(11, str7);
                }
                // Parameter 12 binds the id for the WHERE clause.
                String str8 = value.id;
                if (str8 == null) {
                    statement.M(12);
                } else {
                    statement.x(12, str8);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public Object insert(
            final Article[] articles, j.n.d_2<? super List<Long>> $completion) {
        return e.t.f_2 == null ? null : null;
    }
}
