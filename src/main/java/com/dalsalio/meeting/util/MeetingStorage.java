/*
 * Keeps the app's directory tree on disk and an in-memory copy of its XML documents, all static
 * and shared across the process. Every path derives from "rootDir" or "tmpDir", which initDirs
 * must cache first. The user directory (tmpDir plus the "userid" pref) and meeting directory (user
 * directory plus the "meetingid" pref) are made on first need and then cached. Each save, load or
 * delete method resolves one directory and works on a fixed file name there: saves write the file
 * and cache the node under its full path, loads serve the cache before the disk, and deletes
 * remove the file and drop the cached entry.
 */
package com.dalsalio.meeting.util;

import android.content.Context;

import com.dalsalio.client.common.ramData;
import com.dalsalio.client.file.fileAction;
import com.dalsalio.client.file.pathAction;
import com.dalsalio.client.file.readFile;
import com.dalsalio.client.file.writeFile;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;

import java.io.File;

/**
 * 存储
 */
public final class MeetingStorage {
	/**
	 * One map holds both directory paths under fixed keys and parsed documents under their full
	 * file paths; being static, it is shared by every caller in the process.
	 */
	private static ramData cache = new ramData();
	/** The context given to initDirs, for the request templates. */
	private static Context context = null;

	/**
	 * Passes true as getObject's second argument, unlike the internal lookups, which use the
	 * one-argument form.
	 */
	public static Object get(String key) {
		return MeetingStorage.cache.getObject(key, true);
	}

	/**
	 * saveXml treats the value returned here as the one previously stored under the key.
	 */
	public static Object put(String key, Object value) {
		return MeetingStorage.cache.setObject(key, value);
	}

	/** 获得下载目录 */
	public static String getDownloadDir() {
		// Rebuilds root plus "download" on each call instead of reading the "downloadDir" key set
		// by initDirs, and creates the directory if needed; null when no root is cached. E.g. root
		// "/r/" gives "/r/download/".
		Object obj = MeetingStorage.cache.getObject("rootDir");
		String rootDir;
		String downloadDir = null;
		if (obj != null) {
			rootDir = (String) obj;
		} else {
			rootDir = null;
		}
		if (rootDir != null) {
			downloadDir = rootDir + "download" + File.separator;
			pathAction.createDirectory(downloadDir);
		}
		return downloadDir;
	}

	public static void initDirs(Context context) {
		// Kept for newProfileUpdateRequest, which reads its template through this context.
		MeetingStorage.context = context;
		// 创建保存目录
		String root = pathAction.createRootDir(context);
		// When createRootDir gives null, "rootDir" keeps any earlier value, so the blocks below
		// use that value or, if there is none, create nothing.
		if (root != null) {
			pathAction.createDirectory(root);
			MeetingStorage.put("rootDir", root);
		}

		// 创建临时目录
		Object obj = MeetingStorage.cache.getObject("rootDir");
		// Each block reads "rootDir" back from the cache, so it sees the value just stored. tmp is
		// the parent of every user directory.
		String rootDir;
		if (obj != null) {
			rootDir = (String) obj;
		} else {
			rootDir = null;
		}
		if (rootDir != null) {
			String tmpDir = rootDir + "tmp" + File.separator;
			pathAction.createDirectory(tmpDir);
			MeetingStorage.put("tmpDir", tmpDir);
		}

		// 创建下载目录
		Object obj1 = MeetingStorage.cache.getObject("rootDir");
		String rootDir1;
		if (obj1 != null) {
			rootDir1 = (String) obj1;
		} else {
			rootDir1 = null;
		}
		if (rootDir1 != null) {
			// Cached under "downloadDir", though getDownloadDir recomputes the same path.
			String downloadDir = rootDir1 + "download" + File.separator;
			pathAction.createDirectory(downloadDir);
			MeetingStorage.put("downloadDir", downloadDir);
		}

		// 创建留言目录
		Object obj2 = MeetingStorage.cache.getObject("rootDir");
		String rootDir2;
		if (obj2 != null) {
			rootDir2 = (String) obj2;
		} else {
			rootDir2 = null;
		}
		if (rootDir2 != null) {
			// The message directory is root plus "msg", cached under "messageDir".
			String messageDir = rootDir2 + "msg" + File.separator;
			pathAction.createDirectory(messageDir);
			MeetingStorage.put("messageDir", messageDir);
		}
	}

	/**
	 * 修改个人信息的请求: the profile template with userid, token and meetingid set; the caller
	 * sets the one field that changes.
	 */
	public static xmlNode newProfileUpdateRequest() {
		// Each call parses the template again, so every caller gets its own node to change;
		// initDirs must already have set the context.
		xmlNode sendXML = xmlParser.parserXML(context.getResources().getXml(R.xml.x0502));
		sendXML.setText("root:userid", GlobalPrefs.getStringPref("userid", null));
		sendXML.setText("root:token", GlobalPrefs.getStringPref("token", null));
		sendXML.setText("root:meetingid", GlobalPrefs.getStringPref("meetingid", null));
		return sendXML;
	}

	/** 保存用户所有会议数据 */
	public static boolean saveUserMeetings(xmlNode item) {
		// The meeting list sits in the user directory, one level above the meeting directories,
		// e.g. tmp/u1/meetings.dat.
		String userDir;
		Object obj = MeetingStorage.cache.getObject("userDir");
		if (obj == null) {
			userDir = MeetingStorage.createUserDir();
		} else {
			userDir = (String) obj;
		}
		if (userDir != null) {
			return MeetingStorage.saveXml(userDir + "meetings.dat", item);
		} else {
			return false;
		}
	}

	/**
	 * 将XML文档写到文件中
	 * 
	 * @param fileName
	 *            文件的完整文件名。
	 * @param item
	 *            要写入的XML文档。
	 */
	private static boolean saveXml(String fileName, xmlNode item) {
		// Writes the XML text to disk, then caches the same node under the full path so a later
		// load returns it without reading the file.
		if (item != null) {
			String xmlString = item.createXML();
			writeFile.writeStringFile(fileName, xmlString);
			xmlNode memItem = (xmlNode) MeetingStorage.put(fileName, item);
			// A different node cached earlier is deinit'd, so a caller still holding it holds a
			// deinit'd node; saving the very same node again keeps it.
			if (memItem != null && memItem != item) {
				memItem.deinit();
			}
		} else {
			// A null item writes nothing and drops the cached document, so the next load goes back
			// to the disk.
			MeetingStorage.put(fileName, null);
		}
		// Returns true whenever reached; callers return false only when they could not resolve a
		// directory.
		return true;
	}

	private static xmlNode loadXml(String fileName) {
		// A cache hit returns the shared node itself, so changes made to it are seen by every
		// later load until a save or delete replaces the entry.
		Object obj = MeetingStorage.cache.getObject(fileName);
		xmlNode item = null;
		if (obj == null) {
			String xmlString = readFile.readStringFile(fileName);
			if (xmlString != null) {
				// File text is parsed as UTF-8, and only a non-null result of the read is parsed
				// and cached; otherwise the next call reads the file again.
				item = xmlParser.parserXML(xmlString, "utf-8");
				MeetingStorage.put(fileName, item);
			}
		} else {
			item = (xmlNode) obj;
		}
		return item;
	}

	/** 获得用户目录 */
	public static String getUserDir() {
		// Uses the cached user directory, or creates it from tmpDir and the "userid" pref.
		String userDir;
		Object obj = MeetingStorage.cache.getObject("userDir");
		if (obj == null) {
			userDir = MeetingStorage.createUserDir();
		} else {
			userDir = (String) obj;
		}
		return userDir;
	}

	/** 获得会议目录 */
	public static String getMeetingDir() {
		String meetingDir;
		// Once cached, this path stays fixed even if the "meetingid" pref changes, until
		// createMeetingDir runs again and overwrites the key.
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		return meetingDir;
	}

	/** 创建会议目录 */
	public static String createMeetingDir() {
		// E.g. tmpDir "/r/tmp/", userid "u1" and meetingid "m7" give "/r/tmp/u1/m7/", so the
		// address list lands at "/r/tmp/u1/m7/meetingAddressList.dat".
		String userDir;
		Object obj = MeetingStorage.cache.getObject("userDir");
		if (obj == null) {
			userDir = MeetingStorage.createUserDir();
		} else {
			userDir = (String) obj;
		}
		String meetingDir = null;
		if (userDir != null) {
			String strMeetingID = GlobalPrefs.getStringPref("meetingid", null); // 会议
			// No meeting id means null and nothing cached, so every meeting-level save returns
			// false and every load returns null.
			if (strMeetingID != null) {
				meetingDir = userDir + strMeetingID + File.separator;
				pathAction.createDirectory(meetingDir);
				// 保存会议目录
				MeetingStorage.put("meetingDir", meetingDir);
			}
		}
		return meetingDir;
	}

	/** 获得临时下载目录 */
	public static String getTempDownloadDir() {
		// Not cached; root plus "tempdownload" is rebuilt and created on each call.
		Object obj = MeetingStorage.cache.getObject("rootDir");
		String rootDir, tempDir = null;
		if (obj != null) {
			rootDir = (String) obj;
		} else {
			rootDir = null;
		}
		if (rootDir != null) {
			tempDir = rootDir + "tempdownload" + File.separator;
			pathAction.createDirectory(tempDir);
		}
		return tempDir;
	}

	/** 获得临时目录 */
	public static String getTmpDir() {
		// Only reads the cache, so it is null until initDirs has stored a tmp directory.
		Object obj = MeetingStorage.cache.getObject("tmpDir");
		return obj != null ? (String) obj : null;
	}

	/** 获得通知目录 */
	public static String getNewsDir() {
		// Resolved through createMeetingNewsDir on first use, which may in turn create the meeting
		// and user directories.
		String newsDir;
		Object obj = MeetingStorage.cache.getObject("meetingNewsDir");
		if (obj == null) {
			newsDir = MeetingStorage.createMeetingNewsDir();
		} else {
			newsDir = (String) obj;
		}
		return newsDir;
	}

	/** 创建通知目录 */
	public static String createMeetingNewsDir() {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		String newsDir = null;
		// The news directory is named by the "meetingnewsid" pref under the meeting directory and
		// cached as "meetingNewsDir".
		if (meetingDir != null) {
			String strNewsInfoID = GlobalPrefs.getStringPref("meetingnewsid", null);
			newsDir = meetingDir + strNewsInfoID + File.separator;
			pathAction.createDirectory(newsDir);
			MeetingStorage.put("meetingNewsDir", newsDir);
		}
		return newsDir;
	}

	/** 创建用户目录 */
	public static String createUserDir() {
		// E.g. tmpDir "/r/tmp/" and userid "u1" give "/r/tmp/u1/", created and cached as
		// "userDir".
		String tmpDir;
		Object obj = MeetingStorage.cache.getObject("tmpDir");
		if (obj != null) {
			tmpDir = (String) obj;
		} else {
			tmpDir = null;
		}
		String userDir = null;
		if (tmpDir != null) {
			String strUserID = GlobalPrefs.getStringPref("userid", null);
			// No user id gives null with nothing cached, so the meeting directory and everything
			// under it resolve to null as well.
			if (strUserID != null) {
				userDir = tmpDir + strUserID + File.separator;
				pathAction.createDirectory(userDir);
				MeetingStorage.put("userDir", userDir);
			}
		}
		return userDir;
	}

	/** 保存会议通知 */
	public static boolean saveMeetingNews(xmlNode item) {
		// Every meeting-level save follows this pattern: resolve the meeting directory lazily,
		// write a fixed file name, and return false only when no directory resolves.
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.saveXml(meetingDir + "meetingNews.dat", item);
		} else {
			return false;
		}
	}

	/** 保存公告信息 */
	public static boolean saveMeetingNotice(xmlNode item) {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.saveXml(meetingDir + "meetingNotice.dat", item);
		} else {
			return false;
		}
	}

	/** 保存公告信息 */
	public static boolean saveNoticeInfo(xmlNode item) {
		// The notice directory is built inline from "meetingnoticeid" and cached under
		// "meetingNoticeDir" until openNotice clears it for the next notice.
		String noticeDir;
		Object obj = MeetingStorage.cache.getObject("meetingNoticeDir");
		if (obj == null) {
			// 创建公告目录
			String meetingDir;
			Object obj1 = MeetingStorage.cache.getObject("meetingDir");
			if (obj1 == null) {
				meetingDir = MeetingStorage.createMeetingDir();
			} else {
				meetingDir = (String) obj1;
			}
			// No notice id means no notice directory, rather than one named "null".
			if (meetingDir != null && GlobalPrefs.getStringPref("meetingnoticeid", null) != null) {
				noticeDir = meetingDir + GlobalPrefs.getStringPref("meetingnoticeid", null) + File.separator;
				pathAction.createDirectory(noticeDir);
				MeetingStorage.put("meetingNoticeDir", noticeDir);
			} else {
				noticeDir = null;
			}
		} else {
			noticeDir = (String) obj;
		}
		if (noticeDir != null) {
			return MeetingStorage.saveXml(noticeDir + "noticeInfo.dat", item);
		} else {
			return false;
		}
	}

	/** 保存通讯录 */
	public static boolean saveAddressList(xmlNode item) {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.saveXml(meetingDir + "meetingAddressList.dat", item);
		} else {
			return false;
		}
	}

	/** 保存会议下载列表 */
	public static boolean saveMeetingDownload(xmlNode item) {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.saveXml(meetingDir + "meetingDownload.dat", item);
		} else {
			return false;
		}
	}

	/** 保存用户的个人信息 */
	public static boolean saveUserInfo(xmlNode item) {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.saveXml(meetingDir + "userInfo.dat", item);
		} else {
			return false;
		}
	}

	/** 保存会议首页 */
	public static boolean saveMeetingInfo(xmlNode item) {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.saveXml(meetingDir + "meetingInfo.dat", item);
		} else {
			return false;
		}
	}

	/** 保存头像 */
	public static boolean saveHeadImg(xmlNode item) {
		// The head image file sits directly in tmpDir, outside any user or meeting directory.
		String tmpDir;
		Object obj = MeetingStorage.cache.getObject("tmpDir");
		if (obj != null) {
			tmpDir = (String) obj;
		} else {
			tmpDir = null;
		}
		if (tmpDir != null) {
			return MeetingStorage.saveXml(tmpDir + "meetingHeadImg.dat", item);
		} else {
			return false;
		}
	}

	/**
	 * Every load follows this pattern: resolve the directory lazily, return null when it cannot,
	 * else go through loadXml.
	 */
	public static xmlNode loadUserMeetings() {
		String userDir;
		Object obj = MeetingStorage.cache.getObject("userDir");
		if (obj == null) {
			userDir = MeetingStorage.createUserDir();
		} else {
			userDir = (String) obj;
		}
		if (userDir != null) {
			return MeetingStorage.loadXml(userDir + "meetings.dat");
		} else {
			return null;
		}
	}

	public static xmlNode loadMeetingNews() {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.loadXml(meetingDir + "meetingNews.dat");
		} else {
			return null;
		}
	}

	public static xmlNode loadNewsInfo() {
		String newsDir;
		Object obj = MeetingStorage.cache.getObject("meetingNewsDir");
		if (obj == null) {
			newsDir = MeetingStorage.createMeetingNewsDir();
		} else {
			newsDir = (String) obj;
		}
		if (newsDir != null) {
			return MeetingStorage.loadXml(newsDir + "newsInfo.dat");
		} else {
			return null;
		}
	}

	/** 读取公告信息: from the notice directory that saveNoticeInfo writes, that of "meetingnoticeid". */
	public static xmlNode loadNoticeInfo() {
		Object obj = MeetingStorage.cache.getObject("meetingNoticeDir");
		String meetingDir = MeetingStorage.getMeetingDir();
		// Without a cached notice directory the path is rebuilt from the meeting directory and
		// "meetingnoticeid" for this read only; it is neither created nor cached.
		if (obj == null && meetingDir != null) {
			obj = meetingDir + GlobalPrefs.getStringPref("meetingnoticeid", null) + File.separator;
		}
		return obj != null ? MeetingStorage.loadXml((String) obj + "noticeInfo.dat") : null;
	}

	public static xmlNode loadMeetingNotice() {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.loadXml(meetingDir + "meetingNotice.dat");
		} else {
			return null;
		}
	}

	public static xmlNode loadMeetingDownload() {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.loadXml(meetingDir + "meetingDownload.dat");
		} else {
			return null;
		}
	}

	public static xmlNode loadAddressList() {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.loadXml(meetingDir + "meetingAddressList.dat");
		} else {
			return null;
		}
	}

	public static xmlNode loadUserInfo() {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.loadXml(meetingDir + "userInfo.dat");
		} else {
			return null;
		}
	}

	public static xmlNode loadMeetingInfo() {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			return MeetingStorage.loadXml(meetingDir + "meetingInfo.dat");
		} else {
			return null;
		}
	}

	public static xmlNode loadHeadImg() {
		String tmpDir;
		Object obj = MeetingStorage.cache.getObject("tmpDir");
		if (obj != null) {
			tmpDir = (String) obj;
		} else {
			tmpDir = null;
		}
		if (tmpDir != null) {
			return MeetingStorage.loadXml(tmpDir + "meetingHeadImg.dat");
		} else {
			return null;
		}
	}

	public static void deleteUserMeetings() {
		String userDir;
		Object obj = MeetingStorage.cache.getObject("userDir");
		if (obj == null) {
			userDir = MeetingStorage.createUserDir();
		} else {
			userDir = (String) obj;
		}
		if (userDir != null) {
			String fileName = userDir + "meetings.dat";
			// The file goes first, then the cache entry, so no later load can find either.
			fileAction.deleteFile(fileName);
			// Drops the cached node so a later load goes back to the disk; the dropped node is not
			// deinit'd by this path.
			MeetingStorage.saveXml(fileName, null);
		}
	}

	public static void deleteMeetingNews() {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			String fileName = meetingDir + "meetingNews.dat";
			fileAction.deleteFile(fileName);
			MeetingStorage.saveXml(fileName, null);
		}
	}

	public static void deleteMeetingNotice() {
		String meetingDir;
		Object obj = MeetingStorage.cache.getObject("meetingDir");
		if (obj == null) {
			meetingDir = MeetingStorage.createMeetingDir();
		} else {
			meetingDir = (String) obj;
		}
		if (meetingDir != null) {
			String fileName = meetingDir + "meetingNotice.dat";
			fileAction.deleteFile(fileName);
			MeetingStorage.saveXml(fileName, null);
		}
	}

	/**
	 * Removes, in order, the meeting list, front page, news, notices, downloads, address list,
	 * user info and head image, each from disk and cache. Resolving a directory may create it when
	 * none is cached yet.
	 */
	public static void clearMeetingData() {
		// 删除所有会议的列表信息
		MeetingStorage.deleteUserMeetings();
		{
			// 删除会议首页信息数据
			String meetingDir;
			// From here on the meeting directory is normally already cached by deleteUserMeetings'
			// neighbours, so this lookup rarely creates anything.
			Object obj = MeetingStorage.cache.getObject("meetingDir");
			if (obj == null) {
				meetingDir = MeetingStorage.createMeetingDir();
			} else {
				meetingDir = (String) obj;
			}
			if (meetingDir != null) {
				String fileName = meetingDir + "meetingInfo.dat";
				fileAction.deleteFile(fileName);
				MeetingStorage.saveXml(fileName, null);
			}
		}
		// 删除所有通知信息
		MeetingStorage.deleteMeetingNews();
		// 删除所有公告信息
		MeetingStorage.deleteMeetingNotice();
		{
			// 删除下载信息数据
			String meetingDir;
			Object obj = MeetingStorage.cache.getObject("meetingDir");
			if (obj == null) {
				meetingDir = MeetingStorage.createMeetingDir();
			} else {
				meetingDir = (String) obj;
			}
			if (meetingDir != null) {
				String fileName = meetingDir + "meetingDownload.dat";
				fileAction.deleteFile(fileName);
				MeetingStorage.saveXml(fileName, null);
			}
		}
		{
			// 删除通讯录信息数据
			String meetingDir;
			Object obj = MeetingStorage.cache.getObject("meetingDir");
			if (obj == null) {
				meetingDir = MeetingStorage.createMeetingDir();
			} else {
				meetingDir = (String) obj;
			}
			if (meetingDir != null) {
				String fileName = meetingDir + "meetingAddressList.dat";
				fileAction.deleteFile(fileName);
				MeetingStorage.saveXml(fileName, null);
			}
		}
		{
			// 删除用户信息数据
			String meetingDir;
			Object obj = MeetingStorage.cache.getObject("meetingDir");
			if (obj == null) {
				meetingDir = MeetingStorage.createMeetingDir();
			} else {
				meetingDir = (String) obj;
			}
			if (meetingDir != null) {
				String fileName = meetingDir + "userInfo.dat";
				fileAction.deleteFile(fileName);
				MeetingStorage.saveXml(fileName, null);
			}
		}
		{
			// 删除头像信息
			String tmpDir;
			// The head image lives in tmpDir, so it is cleared even when no user or meeting
			// directory resolves.
			Object obj = MeetingStorage.cache.getObject("tmpDir");
			if (obj != null) {
				tmpDir = (String) obj;
			} else {
				tmpDir = null;
			}
			if (tmpDir != null) {
				String fileName = tmpDir + "meetingHeadImg.dat";
				fileAction.deleteFile(fileName);
				MeetingStorage.saveXml(fileName, null);
			}
		}
	}

}
