/*
 * Stands in for the app's backend (which can't be had): makes the files the app downloads from it -
 * solid-colour PNG images (plain, or in the encoded form helper/XorLoadDataListener reads), a short
 * WAV tone, the per-video SQLite file with the tables the tutor DAOs read (built with sqlite-jdbc),
 * a small APK and the HTML pages.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StandInFiles {
	/** the header byte of an encoded image: bytes 0..HEADER of the image that follows are XORed with 0x38 */
	private static final int HEADER = 100;
	private static byte[] tutorDb;
	private static byte[] apk;
	private static byte[] wav;

	private StandInFiles() {
	}

	/** a solid-colour image, its colour taken from the id */
	static byte[] image(long id) {
		return png(240, 180, colour(id));
	}

	private static int colour(long id) {
		return (Long.valueOf(id * 2654435761L).hashCode() & 0x7f7f7f) | 0x404040;
	}

	/**
	 * The encoded form XorLoadDataListener reads: one header byte h, then the PNG with its bytes 0..h
	 * XORed with 0x38.
	 */
	static byte[] encodedImage(long id) {
		byte[] png = png(240, 180, colour(id));
		byte[] out = new byte[png.length + 1];
		out[0] = (byte) HEADER;
		for (int i = 0; i < png.length; i++) {
			out[i + 1] = (byte) (i <= HEADER ? png[i] ^ 0x38 : png[i]);
		}
		return out;
	}

	static byte[] png(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					raw.write(rgb >> 16);
					raw.write(rgb >> 8);
					raw.write(rgb);
				}
			}
			Deflater deflater = new Deflater(9);
			deflater.setInput(raw.toByteArray());
			deflater.finish();
			ByteArrayOutputStream idat = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!deflater.finished()) {
				idat.write(buf, 0, deflater.deflate(buf));
			}
			deflater.end();
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(header);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] {8, 2, 0, 0, 0});
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(out, "IHDR", header.toByteArray());
			chunk(out, "IDAT", idat.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	/** a soft 440 Hz tone as long as a tutor video: 8 kHz, 8 bit, mono WAV */
	static synchronized byte[] audio() {
		if (wav == null) {
			int rate = 8000;
			int n = (int) (rate * Catalogue.VIDEO_MS / 1000);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				out.write("RIFF".getBytes(StandardCharsets.ISO_8859_1));
				writeLittleEndian(out, 36 + n, 4);
				out.write("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1));
				writeLittleEndian(out, 16, 4);
				writeLittleEndian(out, 1, 2);
				writeLittleEndian(out, 1, 2);
				writeLittleEndian(out, rate, 4);
				writeLittleEndian(out, rate, 4);
				writeLittleEndian(out, 1, 2);
				writeLittleEndian(out, 8, 2);
				out.write("data".getBytes(StandardCharsets.ISO_8859_1));
				writeLittleEndian(out, n, 4);
				for (int i = 0; i < n; i++) {
					out.write(128 + (int) (20 * Math.sin(2 * Math.PI * 440 * i / rate)));
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			wav = out.toByteArray();
		}
		return wav;
	}

	private static void writeLittleEndian(ByteArrayOutputStream out, int v, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(v >> (8 * i));
		}
	}

	/**
	 * The per-video SQLite file the tutor DAOs open. Tables and columns as xUtils maps the entities:
	 * table = @Table name, columns = field names, the @Id field "id" as an autoincrement key. Every
	 * video gets the same replay: pen strokes (pTag 0 starts a stroke, 1 extends it, 2 ends it),
	 * scroll actions and one answer-show event over VIDEO_MS.
	 */
	static synchronized byte[] tutorDb() {
		if (tutorDb == null) {
			try {
				File file = File.createTempFile("tutor", ".db");
				file.delete();
				try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + file.getPath(), new Properties())) {
					try (Statement s = c.createStatement()) {
						s.executeUpdate("CREATE TABLE \"TutorBezierVideoEntity\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
								+ " \"voicePath\" TEXT, \"videoTime\" INTEGER, \"kTopic\" REAL, \"kAnswer\" REAL)");
						s.executeUpdate("CREATE TABLE \"TutorBezierPointEntity\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
								+ " \"lId\" INTEGER, \"timePoint\" INTEGER, \"x\" REAL, \"y\" REAL, \"strokeWidth\" REAL,"
								+ " \"fWidth\" INTEGER, \"fHeight\" INTEGER, \"color\" INTEGER, \"pTag\" INTEGER)");
						s.executeUpdate("CREATE TABLE \"TutorBezierActionEntity\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
								+ " \"timePoint\" INTEGER, \"y\" REAL, \"width\" INTEGER, \"height\" INTEGER)");
						s.executeUpdate("CREATE TABLE \"TutorAnswerShowEntity\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
								+ " \"time\" INTEGER, \"isShowing\" INTEGER)");
						s.executeUpdate("PRAGMA user_version = 1");
					}
					c.setAutoCommit(false);
					try (PreparedStatement p = c.prepareStatement("INSERT INTO TutorBezierVideoEntity"
							+ " (voicePath, videoTime, kTopic, kAnswer) VALUES (?, ?, ?, ?)")) {
						p.setString(1, "audio");
						p.setLong(2, Catalogue.VIDEO_MS);
						p.setFloat(3, 1f);
						p.setFloat(4, 1f);
						p.executeUpdate();
					}
					try (PreparedStatement p = c.prepareStatement("INSERT INTO TutorBezierPointEntity"
							+ " (lId, timePoint, x, y, strokeWidth, fWidth, fHeight, color, pTag) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
						int[] colors = {0xffe53935, 0xff1e88e5, 0xff43a047, 0xffe53935};
						for (int stroke = 0; stroke < 4; stroke++) {
							long start = 300 + stroke * 1900L;
							for (int i = 0; i <= 20; i++) {
								p.setLong(1, stroke + 1);
								p.setLong(2, start + i * 60L);
								p.setFloat(3, 100 + i * 25);
								p.setFloat(4, 150 + stroke * 180 + (float) (40 * Math.sin(i / 3.0)));
								p.setFloat(5, 3f);
								p.setInt(6, 800);
								p.setInt(7, 1200);
								p.setInt(8, colors[stroke]);
								p.setInt(9, i == 0 ? 0 : i == 20 ? 2 : 1);
								p.executeUpdate();
							}
						}
					}
					try (PreparedStatement p = c.prepareStatement("INSERT INTO TutorBezierActionEntity"
							+ " (timePoint, y, width, height) VALUES (?, ?, ?, ?)")) {
						long[] times = {0, 3000, 6000};
						for (int i = 0; i < times.length; i++) {
							p.setLong(1, times[i]);
							p.setFloat(2, -150f * i);
							p.setInt(3, 800);
							p.setInt(4, 1200);
							p.executeUpdate();
						}
					}
					// the answer layer opens hidden at 0 and shows at 5 s
					try (PreparedStatement p = c.prepareStatement("INSERT INTO TutorAnswerShowEntity (time, isShowing) VALUES (?, ?)")) {
						for (int shown = 0; shown < 2; shown++) {
							p.setLong(1, 5000 * shown);
							p.setInt(2, shown);
							p.executeUpdate();
						}
					}
					c.commit();
				}
				tutorDb = Files.readAllBytes(file.toPath());
				file.delete();
			} catch (IOException | SQLException e) {
				throw new IllegalStateException(e);
			}
		}
		return tutorDb;
	}

	/** the newer version's package: a small archive, the installer being Robolectric's */
	static synchronized byte[] apk() {
		if (apk == null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("README.txt"));
				zip.write(("Version " + Catalogue.APK_VERSION_NAME + " of the app, served by the backend stand-in.\n")
						.getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			apk = out.toByteArray();
		}
		return apk;
	}

	static byte[] page(String title, String body) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
	}
}
