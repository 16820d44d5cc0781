/*
 * Keeps three ints of game progress in record 1 of the store named NAME: Save writes them in
 * order, Load reads them back in that order, and isNull checks whether any record exists. Each
 * method opens and closes the store itself and swallows exceptions.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * 游戏存档：关卡进度保存在RecordStore中
 */
public class Rms {
	static final String NAME = "FireAntRms";    //存档名

	//是否还没有存档
	public boolean isNull() {
		boolean isNull = true;
		try {
			RecordStore rs = RecordStore.openRecordStore(NAME, true);
			isNull = rs.getNumRecords() == 0;
			rs.closeRecordStore();
		} catch (Exception e) {
		}
		return isNull;
	}

	//读取存档，没有存档时为第一次进入的记录
	public int[] Load() {
		// Defaults are returned when no record exists or when reading fails early.
		int[] data = { 1, 0, 0 };
		try {
			RecordStore rs = RecordStore.openRecordStore(NAME, true);
			if (rs.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				for (int i = 0; i < data.length; i++) {
					data[i] = in.readInt();
				}
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
		return data;
	}

	//保存存档
	public void Save(int mession, int a, int b) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(mession);
			out.writeInt(a);
			out.writeInt(b);
			byte[] data = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(NAME, true);
			// The first save adds record 1, and later saves overwrite it, so the store holds one
			// record.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
