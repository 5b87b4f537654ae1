/*
 * Stands in for the app's backend (which can't be had): the stand-in's own small catalogue -
 * subjects, grades and store filter values, books with pages and questions, tricks with chapters
 * and questions, tutor videos with their downloadable resources, ads, schools, star criteria and
 * an APK version - and the JSON shapes of the app's entity classes built from it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {
	static final String API = "http://backend.example";
	static final String PAGES = "http://pages.example";

	/** id, name (ids as the store's subject filter uses them) */
	static final String[][] SUBJECTS = {{"1", "数学"}, {"2", "英语"}, {"3", "语文"}, {"4", "物理"}, {"5", "化学"},
			{"6", "生物"}, {"7", "地理"}, {"8", "历史"}, {"9", "政治"}};
	/** grade names by grade id 7..12 */
	static final String[] GRADES = {"", "", "", "", "", "", "", "初一", "初二", "初三", "高一", "高二", "高三"};
	static final String[] SERIES = {"", "同步练习", "课时作业"};
	static final String[] ZONES = {"", "期中专区", "期末专区", "中考专区", "高考专区", "其他"};
	static final String[] TEACHERS = {"王老师", "李老师", "张老师"};
	static final long TEACHER_BASE = 900000;
	static final int AGENCY_ID = 1;
	static final String AGENCY_NAME = "名师教研组";
	/** star criteria: id, name */
	static final String[][] STARS = {{"1", "讲解清晰"}, {"2", "思路巧妙"}, {"3", "声音清楚"}};
	/** the length of every tutor video, its audio and its pen strokes, in ms */
	static final long VIDEO_MS = 8000;
	static final int APK_VERSION_CODE = 2;
	static final String APK_VERSION_NAME = "1.1";

	static final class Book {
		int id, subject, type, stage, grade, version, series, pages = 3, plays;
		String name, barcode;
	}

	static final class Question {
		long id;
		int bookId, trickId, chapterId, page;
		String no, title, content, answer;
	}

	static final class Video {
		long id, questionId, bookId, authorId, dbId, audioId, totalMs = VIDEO_MS;
		int trickId, addTime, audit = 1, online = 1, plays, star = 400, recordTime = (int) (VIDEO_MS / 1000);
		String des, path, ad = "";
	}

	static final class Trick {
		int id, grade, subject, section, plays;
		String name, content, recommend, seriesName;
		List<Chapter> chapters = new ArrayList<Chapter>();
	}

	static final class Chapter {
		int id;
		String name, content;
		List<Question> questions = new ArrayList<Question>();
	}

	static final class School {
		int id, type;
		String name, province, provinceCode, city, cityCode, area, areaCode;
	}

	final List<Book> books = new ArrayList<Book>();
	final List<Trick> tricks = new ArrayList<Trick>();
	final List<School> schools = new ArrayList<School>();
	final Map<Long, Question> questions = new LinkedHashMap<Long, Question>();
	final Map<Long, Video> videos = new LinkedHashMap<Long, Video>();

	Catalogue(int now) {
		String[] names = {"同步练习", "课时作业", "单元测试"};
		int id = 1;
		for (int subject = 1; subject <= 4; subject++) {
			for (int stage = 1; stage <= 2; stage++) {
				for (int k = 0; k < 3; k++, id++) {
					Book b = new Book();
					b.id = id;
					b.subject = subject;
					b.stage = stage;
					b.type = k == 1 ? 2 : 1;
					b.grade = (stage == 1 ? 7 : 10) + k;
					b.version = k == 2 ? 2 : 1;
					b.series = k == 1 ? 2 : 1;
					b.name = GRADES[b.grade] + SUBJECTS[subject - 1][1] + names[k];
					b.barcode = String.valueOf(9787000000000L + id);
					b.plays = 100 + id * 7;
					books.add(b);
					for (int page = 1; page <= b.pages; page++) {
						for (int n = 1; n <= 2; n++) {
							Question q = question(id * 100L + (page - 1) * 2 + n, String.valueOf(n), SUBJECTS[subject - 1][1]);
							q.bookId = id;
							q.page = page;
							for (int v = 1; v <= 2; v++) {
								video(q, v, now - (int) (q.id % 50) * 3600 - v * 600);
							}
						}
					}
				}
			}
		}
		for (id = 1; id <= 24; id++) {
			Trick t = new Trick();
			t.id = id;
			t.subject = (id - 1) % 4 + 1;
			t.grade = (id - 1) % 6 + 7;
			t.section = (id - 1) % 5 + 1;
			t.name = GRADES[t.grade] + SUBJECTS[t.subject - 1][1] + "解题秘籍 第" + id + "辑";
			t.content = "本秘籍精选" + SUBJECTS[t.subject - 1][1] + "常考题型，逐题讲解解题思路与方法，帮助同学们举一反三。"
					+ "每章先梳理本章要点与常用结论，再配以典型例题和名师讲解视频；看完视频后可以为老师评分、收藏题目，也可以在评论区提出自己的疑问，和同学们一起讨论。";
			t.recommend = "名师精讲 " + ZONES[t.section];
			t.seriesName = ZONES[t.section];
			t.plays = 50 + id * 3;
			for (int c = 1; c <= 2; c++) {
				Chapter ch = new Chapter();
				ch.id = id * 10 + c;
				ch.name = "第" + c + "章 " + (c == 1 ? "基础题型" : "综合提高");
				ch.content = "本章要点：掌握 $a^2+b^2=c^2$ 等常用结论。";
				for (int n = 1; n <= 2; n++) {
					Question q = question(500000L + id * 100 + c * 10 + n, String.valueOf(n), SUBJECTS[t.subject - 1][1]);
					q.trickId = id;
					q.chapterId = ch.id;
					// the last question of a trick has no video yet (video_id 0)
					if (c < 2 || n < 2) {
						video(q, 1, now - id * 1800);
					}
					ch.questions.add(q);
				}
				t.chapters.add(ch);
			}
			tricks.add(t);
		}
		String[][] places = {{"北京市", "110000", "北京市", "110100", "海淀区", "110108", "北京"},
				{"上海市", "310000", "上海市", "310100", "浦东新区", "310115", "上海"},
				{"广东省", "440000", "广州市", "440100", "天河区", "440106", "广州"}};
		String[] schoolNames = {"第一中学", "第二中学", "第三中学", "实验中学", "外国语学校", "第十一中学", "育才中学",
				"第四中学", "师范大学附属中学", "实验小学"};
		id = 1;
		for (String[] p : places) {
			for (int n = 0; n < schoolNames.length; n++, id++) {
				School s = new School();
				s.id = id;
				s.type = n == schoolNames.length - 1 ? 1 : (n % 2 == 0 ? 3 : 2);
				s.name = p[6] + schoolNames[n];
				s.province = p[0];
				s.provinceCode = p[1];
				s.city = p[2];
				s.cityCode = p[3];
				s.area = p[4];
				s.areaCode = p[5];
				schools.add(s);
			}
		}
	}

	private Question question(long id, String no, String subject) {
		Question q = new Question();
		q.id = id;
		q.no = no;
		q.title = subject + "练习 第" + no + "题：解方程 $x^2-5x+6=0$";
		q.content = "因式分解得 $(x-2)(x-3)=0$，所以 $x-2=0$ 或 $x-3=0$。提示：也可用求根公式 $x=\\frac{-b\\pm\\sqrt{b^2-4ac}}{2a}$。";
		q.answer = "$x_1=2$，$x_2=3$";
		questions.put(id, q);
		return q;
	}

	private void video(Question q, int n, int addTime) {
		Video v = new Video();
		v.id = q.id * 10 + n;
		v.questionId = q.id;
		v.bookId = q.bookId;
		v.trickId = q.trickId;
		v.authorId = TEACHER_BASE + 1 + (q.id + n) % TEACHERS.length;
		v.dbId = v.id + 60000000L;
		v.audioId = v.id + 70000000L;
		v.addTime = addTime;
		v.des = "第" + q.no + "题的解题思路讲解" + (n == 1 ? "（因式分解法）" : "（求根公式法）");
		v.path = "第" + q.no + "题 讲解" + n;
		v.ad = n == 1 ? "名师精讲" : "";
		v.star = n == 1 ? 450 : 400;
		v.plays = (int) (q.id % 90) + 10;
		videos.put(v.id, v);
	}

	Book book(long id) {
		for (Book b : books) {
			if (b.id == id) {
				return b;
			}
		}
		return null;
	}

	Trick trick(long id) {
		for (Trick t : tricks) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	School school(long id) {
		for (School s : schools) {
			if (s.id == id) {
				return s;
			}
		}
		return null;
	}

	List<Question> bookQuestions(int bookId) {
		List<Question> list = new ArrayList<Question>();
		for (Question q : questions.values()) {
			if (q.bookId == bookId && q.bookId != 0) {
				list.add(q);
			}
		}
		return list;
	}

	List<Video> questionVideos(long questionId) {
		List<Video> list = new ArrayList<Video>();
		for (Video v : videos.values()) {
			if (v.questionId == questionId) {
				list.add(v);
			}
		}
		return list;
	}

	/** the title the app gives a question: book name, series or grade, page and number */
	String questionTitle(Question q) {
		Book b = book(q.bookId);
		if (b == null) {
			Trick t = trick(q.trickId);
			return (t == null ? "" : t.name + " ") + "第" + q.no + "题";
		}
		return b.name + "-" + SERIES[b.series] + " /P" + q.page + "/" + q.no;
	}

	// ---- image ids and urls: thumbnails are served plain, question and answer images encoded ----

	static long bookThumb(Book b) { return 10000 + b.id; }
	static long bookCover(Book b) { return 11000 + b.id; }
	static long trickThumb(Trick t) { return 12000 + t.id; }
	static long trickCover(Trick t) { return 13000 + t.id; }
	static long teacherAvatar(long teacherId) { return 15000 + teacherId - TEACHER_BASE; }
	static long questionImage(long questionId) { return 1000000 + questionId; }
	static long answerImage(long questionId) { return 2000000 + questionId; }

	static String imageUrl(long id) { return API + "/file/img/" + id + ".png"; }
	static String encodedImageUrl(long id) { return API + "/file/enc/" + id + ".png"; }

	// ---- JSON shapes of the entity classes ----

	static JsonObject jsonObject(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			j.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : BackendStandIn.OUT.toJsonTree(v));
		}
		return j;
	}

	static JsonArray list(List<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		for (JsonElement e : items) {
			a.add(e);
		}
		return a;
	}

	/** BookEntity; plays and comments are the counts over the book's videos */
	JsonObject bookJson(Book b, int comments) {
		int plays = b.plays;
		for (Video v : videos.values()) {
			if (v.bookId == b.id) {
				plays += v.plays;
			}
		}
		return jsonObject("book_id", b.id, "subject_id", b.subject, "type", b.type, "name", b.name,
				"type_name", b.type == 1 ? "教辅" : "练习册", "application_stage", b.stage, "textbook_version", b.version,
				"grade_name", GRADES[b.grade], "cover_image_thum", bookThumb(b), "cover_image_thum_url", imageUrl(bookThumb(b)),
				"cover_image", bookCover(b), "cover_image_url", imageUrl(bookCover(b)), "play_count_str", String.valueOf(plays),
				"comment_count_str", String.valueOf(comments), "total_page_count", b.pages, "series_name", SERIES[b.series],
				"series", b.series);
	}

	/** TrickEntity (its local id is not sent) */
	JsonObject trickJson(Trick t, int comments) {
		return jsonObject("grade_id", t.grade, "subject_id", t.subject, "agency_id", AGENCY_ID, "trick_id", t.id, "name", t.name,
				"content", t.content, "cover_image_thum", trickThumb(t), "cover_image_thum_url", imageUrl(trickThumb(t)),
				"cover_image", trickCover(t), "cover_image_url", imageUrl(trickCover(t)), "recommend_content", t.recommend,
				"play_count_str", String.valueOf(t.plays), "comment_count_str", String.valueOf(comments),
				"series_name", t.seriesName);
	}

	/** TrickInfoEntity with its chapters (TrickQuestionEntity) and questions (TrickQuestion) */
	JsonObject trickInfoJson(Trick t) {
		List<JsonObject> chapters = new ArrayList<JsonObject>();
		for (Chapter c : t.chapters) {
			List<JsonObject> qs = new ArrayList<JsonObject>();
			int n = 0;
			for (Question q : c.questions) {
				List<Video> vs = questionVideos(q.id);
				qs.add(jsonObject("id", ++n, "question_id", q.id, "title", q.title, "content", q.content, "answer", q.answer,
						"image_en_url", encodedImageUrl(questionImage(q.id)), "answer_image_en_url", encodedImageUrl(answerImage(q.id)),
						"answer_image_id", answerImage(q.id), "image_id", questionImage(q.id),
						"video_id", vs.isEmpty() ? 0 : vs.get(0).id));
			}
			chapters.add(jsonObject("id", c.id, "chapter_id", c.id, "name", c.name, "content", c.content, "question_list", list(qs)));
		}
		return jsonObject("id", t.id, "agency_id", AGENCY_ID, "trick_id", t.id, "name", t.name, "content", t.content,
				"chapter_list", list(chapters));
	}

	/** QuestionInfoEntity */
	static JsonObject questionInfoJson(Question q) {
		return jsonObject("question_id", q.id, "title", q.title, "content", q.content, "answer", q.answer,
				"image_en_url", encodedImageUrl(questionImage(q.id)), "image_id", questionImage(q.id),
				"answer_image_en_url", encodedImageUrl(answerImage(q.id)), "answer_image_id", answerImage(q.id));
	}

	/** TutorQuestionNewEntity (its local id is not sent) */
	static JsonObject tutorQuestionJson(Question q) {
		return jsonObject("question_id", q.id, "book_id", q.bookId, "page_no", q.page, "question_no", q.no);
	}

	/** SchoolEntity */
	static JsonObject schoolJson(School s) {
		return jsonObject("id", s.id, "type", s.type, "name", s.name, "province_name", s.province, "province_code", s.provinceCode,
				"city_name", s.city, "city_code", s.cityCode, "area_name", s.area, "area_code", s.areaCode);
	}

	/** ApkVersionInfoEntity, with the id of its version record */
	static JsonObject apkJson(int size, String md5, int time) {
		return jsonObject("id", 1, "version_code", APK_VERSION_CODE, "version_name", APK_VERSION_NAME,
				"content", "1. 新增名师秘籍专区\n2. 优化视频播放体验\n3. 修复已知问题", "app_url", API + "/file/apk/qiaokaophone.apk",
				"size", size, "md5", md5, "last_modify_time", time, "if_forced_upgrade", 0);
	}
}
