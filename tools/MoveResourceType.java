import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build step after aapt: swaps two resource type slots of package 0x7f in a resource apk.
 * aapt 1 accepts only attr in type slot 0x01, while R.java keeps the arrays there, so res/ pins
 * the arrays to a free slot and this step moves them. It renumbers the type chunks of
 * resources.arsc, swaps the two names in its type string pool and rewrites the references to
 * either slot inside every compiled XML file.
 *
 * Usage: java MoveResourceType.java in.apk out.apk slotA slotB
 */
public class MoveResourceType {

	private static int slotA;
	private static int slotB;

	public static void main(String[] args) throws Exception {
		slotA = Integer.decode(args[2]);
		slotB = Integer.decode(args[3]);
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				byte[] data = in.readAllBytes();
				ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
				if (entry.getName().equals("resources.arsc")) {
					patchTable(buf);
				} else if (entry.getName().endsWith(".xml") && buf.getShort(0) == 0x0003) {
					patchXml(buf);
				}
				ZipEntry copy = new ZipEntry(entry.getName());
				copy.setMethod(entry.getMethod());
				if (entry.getMethod() == ZipEntry.STORED) {
					CRC32 crc = new CRC32();
					crc.update(data);
					copy.setSize(data.length);
					copy.setCompressedSize(data.length);
					copy.setCrc(crc.getValue());
				}
				out.putNextEntry(copy);
				out.write(data);
				out.closeEntry();
			}
		}
	}

	private static int swap(int slot) {
		return slot == slotA ? slotB : slot == slotB ? slotA : slot;
	}

	private static void patchTable(ByteBuffer buf) {
		int pos = buf.getShort(2);
		while (pos < buf.limit()) {
			if (buf.getShort(pos) == 0x0200) {
				patchPackage(buf, pos);
			}
			pos += buf.getInt(pos + 4);
		}
	}

	private static void patchPackage(ByteBuffer buf, int start) {
		// ResTable_package: typeStrings is an offset from the chunk start, at byte 268.
		int pool = start + buf.getInt(start + 268);
		int offsets = pool + buf.getShort(pool + 2);
		int a = offsets + 4 * (slotA - 1);
		int b = offsets + 4 * (slotB - 1);
		int nameA = buf.getInt(a);
		buf.putInt(a, buf.getInt(b));
		buf.putInt(b, nameA);

		int pos = start + buf.getShort(start + 2);
		int end = start + buf.getInt(start + 4);
		while (pos < end) {
			int type = buf.getShort(pos);
			if (type == 0x0201 || type == 0x0202) {
				buf.put(pos + 8, (byte) swap(buf.get(pos + 8)));
			}
			pos += buf.getInt(pos + 4);
		}
	}

	private static void patchXml(ByteBuffer buf) {
		int pos = buf.getShort(2);
		while (pos < buf.limit()) {
			if (buf.getShort(pos) == 0x0102) {
				// ResXMLTree_attrExt follows the 16-byte node header.
				int ext = pos + 16;
				int first = ext + buf.getShort(ext + 8);
				int size = buf.getShort(ext + 10);
				int count = buf.getShort(ext + 12);
				for (int i = 0; i < count; i++) {
					int value = first + i * size + 12;
					if (buf.get(value + 3) == 0x01) {
						int ref = buf.getInt(value + 4);
						if ((ref >>> 24) == 0x7f) {
							int slot = swap((ref >> 16) & 0xff);
							buf.putInt(value + 4, (ref & 0xff00ffff) | (slot << 16));
						}
					}
				}
			}
			pos += buf.getInt(pos + 4);
		}
	}
}
