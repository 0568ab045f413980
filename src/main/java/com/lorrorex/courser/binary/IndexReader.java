/*
 * Parses two binary formats from disk: an index file streamed through DataInputStream into a
 * ResourceIndex, and a pack file read whole into memory. The pack file is decoded with
 * ByteConverter into a ResourcePack of header, chunk list and entries keyed by id. Pack parsing
 * must read the header first, since its offsets and sizes locate the chunk area and the entry
 * table. checkRange guards each region before it is read, turning bad offsets into an IOException
 * that stops parsing. Both loaders return null for a missing file and print, rather than rethrow,
 * the exceptions they catch.
 */
package com.lorrorex.courser.binary;

import com.lorrorex.courser.binary.model.IndexEntry;
import com.lorrorex.courser.binary.model.IndexHeader;
import com.lorrorex.courser.binary.model.ResourceIndex;
import com.lorrorex.courser.binary.model.pack.PackChunk;
import com.lorrorex.courser.binary.model.pack.PackEntry;
import com.lorrorex.courser.binary.model.pack.PackHeader;
import com.lorrorex.courser.binary.model.pack.ResourcePack;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

public class IndexReader {

	/**
	 * Reads in stream order: magic, version, flags, an 8-byte timestamp and the data offset, then
	 * for each entry a 4-byte id and a 16-byte checksum stored as hex. Header and entries are
	 * attached only after all reads succeed, so an exception leaves an index without header or
	 * entries.
	 */
	public static ResourceIndex loadIndex(String indexFilePath) {
		ResourceIndex index = new ResourceIndex();
		DataInputStream dis = null;
		try {
			File file = new File(indexFilePath);
			if (file.exists()) {
				dis = new DataInputStream(new BufferedInputStream(new FileInputStream(indexFilePath)));
				IndexHeader header = new IndexHeader();
				header.setMagic(dis.readInt());
				header.setVersion(dis.readInt());
				header.setFlags(dis.readInt());
				header.setTimestamp(dis.readLong());
				header.setDataOffset(dis.readInt());
				ArrayList<IndexEntry> list = new ArrayList<IndexEntry>();
				IndexEntry entry = null;
				for (int i = 0; i < header.getEntryCount(); i++) {
					entry = new IndexEntry();
					entry.setId(dis.readInt());
					byte[] checksum = new byte[16];
					dis.read(checksum);
					entry.setHash(toHex(checksum));
					list.add(entry);
				}
				index.setHeader(header);
				index.setEntries(list);
				dis.close();
			} else {
				index = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return index;
	}

	/**
	 * Negative bytes get 256 added to reach 0..255, and values below 16 get a leading zero, so
	 * each byte gives two characters: -1 becomes FF, 10 becomes 0A, and a 16-byte checksum yields
	 * 32 characters.
	 */
	public static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			int value = bytes[i];
			if (value < 0) {
				value += 256;
			}
			if (value < 16) {
				buffer.append("0");
			}
			buffer.append(Integer.toHexString(value));
		}
		return buffer.toString().toUpperCase();
	}

	/**
	 * Only type 1 has a loader; any other type returns null.
	 */
	public static ResourcePack loadByType(String resourcePackPath, int type) {
		ResourcePack pack = null;
		switch (type) {
			case 1:
				pack = loadPackFile(resourcePackPath);
				break;
		}
		return pack;
	}

	/**
	 * On a read or range error the pack is still returned, holding whatever header, chunks or
	 * entries were set before the failure.
	 */
	public static ResourcePack loadPackFile(String resourcePackPath) {
		ResourcePack pack = new ResourcePack();
		PackHeader header = new PackHeader();
		FileInputStream packFileInputStream = null;
		FileChannel channel = null;
		try {
			File file = new File(resourcePackPath);
			if (file.exists()) {
				packFileInputStream = new FileInputStream(resourcePackPath);
				channel = packFileInputStream.getChannel();
				ByteBuffer byteBuf = ByteBuffer.allocate((int) channel.size());
				channel.read(byteBuf);
				byteBuf.flip();
				byte[] buf = byteBuf.array();
				// The header occupies 56 bytes: magic at 0, version at 4, timestamp at 8, index
				// offset at 16, entry offset at 24, entry count at 32, chunk offset at 36, chunk
				// size at 44 and checksum at 52, matching the start increments below.
				checkRange(buf, 0, 56);
				int start = 0;
				header.setMagic(ByteConverter.readInt(buf, start));
				start += 4;
				header.setVersion(ByteConverter.readInt(buf, start));
				start += 4;
				header.setTimestamp(ByteConverter.readLong(buf, start));
				start += 8;
				header.setIndexOffset(ByteConverter.readLong(buf, start));
				start += 8;
				header.setEntryOffset(ByteConverter.readLong(buf, start));
				start += 8;
				header.setEntryCount(ByteConverter.readInt(buf, start));
				start += 4;
				header.setChunkOffset(ByteConverter.readLong(buf, start));
				start += 8;
				header.setChunkSize(ByteConverter.readLong(buf, start));
				start += 8;
				header.setChecksum(ByteConverter.readInt(buf, start));
				pack.setHeader(header);

				ArrayList<PackChunk> chunkList = new ArrayList<PackChunk>();
				PackChunk chunk = null;
				checkRange(buf, header.getChunkOffset(), header.chunkSize);
				// A zero or negative stride would keep i from advancing, so it is rejected
				// whenever there is chunk data to walk.
				if (header.chunkSize > 0 && header.chunkStride <= 0) {
					throw new IOException("Invalid chunk stride in pack file");
				}
				for (int i = (int) header.getChunkOffset(); i < header.getChunkOffset() + header.chunkSize; i += header
						.chunkStride) {
					chunk = new PackChunk();
					// A chunk record reads 26 bytes: time, user id and entry key (8 each) plus a
					// 2-byte role. Any stride beyond 26 bytes is skipped.
					checkRange(buf, i, 26);
					chunk.setTime(ByteConverter.readLong(buf, i));
					int tmpStart = 0;
					tmpStart += 8;
					chunk.setUserId(ByteConverter.readLong(buf, i + tmpStart));
					tmpStart += 8;
					chunk.setEntryKey(ByteConverter.readLong(buf, i + tmpStart));
					tmpStart += 8;
					chunk.setRole(ByteConverter.readShort(buf, i + tmpStart));
					chunkList.add(chunk);
				}
				pack.setChunks(chunkList);

				PackEntry entry = null;
				pack.setEntries(new HashMap<String, PackEntry>());
				checkRange(buf, header.getEntryOffset(), header.entryTableSize);
				// each entry is a fixed-size part followed by its name bytes
				for (int i = (int) header.getEntryOffset(); i < header.getEntryOffset() + header.entryTableSize; i += entry
						.getNameLength() + header.nameOffset) {
					entry = new PackEntry();
					checkRange(buf, i, 12);
					entry.setId(ByteConverter.readLong(buf, i));
					entry.setNameLength(ByteConverter.readInt(buf, i + 8));
					checkRange(buf, (long) header.nameOffset + i, entry.getNameLength());
					// A step of zero or less would leave i unchanged or move it backwards, so the
					// loop could never end. The long cast keeps the sum from overflowing int.
					// Example: with nameOffset 12 and a 5-byte name, the next entry starts 17
					// bytes later.
					if ((long) entry.getNameLength() + header.nameOffset <= 0) {
						throw new IOException("Invalid entry size in pack file");
					}
					// A later entry with the same id replaces the earlier one in the map.
					entry.setName(ByteConverter.readString(buf, header.nameOffset + i, entry.getNameLength(), Charset.forName("UTF-8")));
					// Entries are keyed by id, the key the chunks refer to them by.
					pack.getEntries().put("" + entry.getId(), entry);
				}
				byteBuf.clear();
			} else {
				return null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (channel != null) {
					channel.close();
				}
				if (packFileInputStream != null) {
					packFileInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return pack;
	}

	private static void checkRange(byte[] buf, long offset, long length) throws IOException {
		if (offset < 0 || length < 0 || offset + length > buf.length) {
			throw new IOException("Pack file data out of range");
		}
	}

	public boolean verify(String path, String checksum) {
		return false;
	}
}
