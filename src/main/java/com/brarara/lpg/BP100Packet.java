/*
 * Frames print data for a BP100 link in a SLIP-style format and writes it to Bt.output.
 * ConnectionControlPacket builds the setup frame and resets the telegram counter, TelegramPacket
 * wraps each payload with an incrementing number, length and CRC, and StatusRequestPacket builds a
 * status request. myinit, mywrite/mywriteSJIS and myfinish send these. When Aken.bp100 is false,
 * payloads go out unframed. myJISwrite and setTmpltData write raw printer command bytes instead.
 */
package com.brarara.lpg;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class BP100Packet {
	
	public BP100Packet () {
		
	}
	private static final int BOF = 0xc0;//BOF SLIP Begin of Frame
	private static final int EOF = 0xc1;//EOF SLIP End of Frame
	
	private static final int ID = 0x00;//ID ID number, in range 0 ... 255

	private static final int ENQ = 0x05;//ENQ Enquiry (ACK-Response expected)
	private static final int SYN = 0x16;//SYN Status Requet
	private static final int STX = 0x02;//STX Start of Text
	
	public static final int BAUD_19200 = 0x00;//Baudrate of BP100
	public static final int BAUD_9600  = 0x40;//
	public static final int BAUD_115200= 0x80;//
	public static final int BAUD_38400 = 0xD0;//
	
	/**
	 * Last telegram number used; 0 after a connection control frame, so the next telegram carries
	 * 1.
	 */
	private int telegramNum = 0;//テレグラム番号
	
	/**
	 * CRC-16 with reflected polynomial 0x8408, start value 0xFFFF and final inversion, shifting
	 * right one bit per step; crc%2 tests the low bit because crc stays non-negative within 16
	 * bits.
	 */
	private long CRC(byte[] req) {
		long crc = 0xFFFF;
		for(byte c : req) {
			crc ^= ByteToInt(c);
			for(int i=0;i<8;i++) {
				if(crc%2==1)
					crc = ((crc/2)^0x8408)&0xFFFF;
				else
					crc = (crc/2)&0xFFFF;
			}
		}
		crc ^= 0xFFFF;
		
		return crc;
		
	}
	
	/* CreateConnectionControlTelegram
	 * 
	 * フロー制御あり、なし
	 * フロー制御設定
	 * Baud rate 19200(0x00), 9600(0x40), 115200(0x80), 38400(0xD0)
	 * 
	 */
	public byte[] ConnectionControlPacket(boolean RTSCTS,boolean XonXoff,int baudrate) {
		byte [] req = new byte[5];
		//フロー制御有無								
		int flowctrl;
		
		    flowctrl = 0;
		if (RTSCTS)
			flowctrl |= 0x10;
		if (XonXoff)
			flowctrl |= 0x20;
		
		// Combines flow bits with the baud code, e.g. RTS/CTS at 115200 gives 0x10|0x80 = 0x90; an
		// unlisted baudrate leaves only the flow bits, the same as 19200.
		int sr = flowctrl;
		switch(baudrate) {
		case BAUD_38400:
			sr = flowctrl | BAUD_38400;
			break;
		case BAUD_115200:
			sr = flowctrl | BAUD_115200;
			break;
		case BAUD_9600:
			sr = flowctrl | BAUD_9600;
			break;
		case BAUD_19200:
			sr = flowctrl | BAUD_19200;
		};
		
		req[0] = IntToByte(BOF);
		req[1] = IntToByte(ENQ);
		req[2] = IntToByte(ID);
		req[3] = IntToByte(sr);
		req[4] = IntToByte(EOF);
		
		telegramNum = 0;
		
		return req;
	}
	
	/* Telegram
	 * 
	 * BP100に送るデータからパケットを作成する
	 * 
	 * BP100のテレグラム番号は
	 * 0-255以後は0に戻る
	 * 
	 */
	public byte[] TelegramPacket(byte[] str) {
		// Without BP100 framing the bytes are returned as is, and an empty payload is neither
		// framed nor counted.
		if (!Aken.bp100)
			return str;
		
		if(str.length == 0)
			return(str);
		
		try {
			// Every framed send waits 150 ms first, so this call blocks its caller.
			Thread.sleep(150);//0.15sec
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Layout: BOF, STX, ID, number, length, payload, CRC low byte, CRC high byte, EOF; a
		// 3-byte payload gives an 11-byte frame.
		byte[] req = new byte[8+str.length];
		
		long crc = CRC(str);
		
		telegramNum ++;
		
		req[0] = IntToByte(BOF);
		req[1] = IntToByte(STX);
		req[2] = IntToByte(ID);
		req[3] = IntToByte(telegramNum);
		req[4] = IntToByte(str.length);
		
		System.arraycopy(str, 0, req, 5, str.length);
		req[5+str.length] = IntToByte((int)(crc & 0xFF));
		req[6+str.length] = IntToByte((int)(crc >> 8 & 0xFF));
		req[7+str.length] = IntToByte(EOF);
		
		if (telegramNum > 255)
			telegramNum = 0;
		
		return req;
	}
	
	public byte[] StatusRequestPacket() {
		byte [] req = new byte[4];

		req[0] = IntToByte(BOF);
		req[1] = IntToByte(SYN);
		req[2] = IntToByte(ID);
		req[3] = IntToByte(EOF);
		
		return req;
	}

	public void myinit() {
		try {
			// Sets up the link with no flow control at 115200 and zeroes the telegram counter.
			Bt.output.write(ConnectionControlPacket(false,false,BAUD_115200));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void myfinish() {
		try {
			Bt.output.write(StatusRequestPacket());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void mywrite(String data) {
		// Encodes with the platform default charset; an IOException is recorded in PrnCmd.result.
		if (data.equals("")) return;
		try {
			Bt.output.write(TelegramPacket(data.getBytes()));
		} catch (IOException e) {
			e.printStackTrace();
			PrnCmd.result = false;
		}
	}
	// SJIS to BP100
	public void mywriteSJIS(String data) {

		if (data.equals("")) return;

		// mode4rj bypasses framing and sends through myJISwrite.
		if (PrnCmd.mode4rj) {
			myJISwrite(data);
			return;
		}

		String bp = "SJIS";//BP100

		// PrnCmd.sunmi selects GB18030 in place of Shift_JIS.
		if (PrnCmd.sunmi)
	    	bp = "GB18030";

		try {
			Bt.output.write(TelegramPacket(data.getBytes(bp)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// The print dialog then reports the error.
			e.printStackTrace();
			PrnCmd.result = false;
		}
	}

	public void setTmpltData(String str ,int num) {

		int p;

		if (str.equals("")) return;

		byte str_sjis[] = new byte[10];
		try {
			str_sjis = str.getBytes("SJIS");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Header 0x12 0x29 0x32, template number, 0x03, then payload length low and high byte;
		// e.g. 300 bytes gives p1 = 44 and p = 1.
		byte [] req = new byte[7+str_sjis.length];
		p = str_sjis.length / 256;
		int p1 = str_sjis.length - ( p * 256 );

		req[0] = 0x12;
		req[1] = 0x29;
		req[2] = 0x32;	//2
		req[3] = (byte) num;
		req[4] = 0x03;
		req[5] = (byte) p1;
		req[6] = (byte) p;

		System.arraycopy(str_sjis, 0, req, 7, str_sjis.length);

		try {
			Bt.output.write(req);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
				e.printStackTrace();
		}
	}
	// 1文字ずつ送り、漢字の前後で漢字モードを切り替える
	public void myJISwrite(String data) {

		if (data.equals("")) return;

		String bb;
		boolean jp = false;

		byte [] jon = { (byte) 0x1c, (byte) 0x26};//漢字モードに移行
		byte [] joff = { (byte) 0x1c, (byte) 0x2e};//漢字モードから抜ける

		int i,i2 = 0;
		// Walks one char at a time; a char whose default-charset encoding takes 3 bytes (UTF-8
		// uses 3 for kana and common kanji) is sent as double-byte.
		for(i = 0;i < data.length();i = i + i2) {
			i2 = 1;
			bb = data.substring(i, i+i2);

			if (bb.getBytes().length==3) { // kanji

				// Kanji mode is entered once per run of double-byte chars, not per char.
				if (!jp) {
					try {
						Bt.output.write(jon,0,2);
					} catch (IOException e) {
						e.printStackTrace();
					}
					jp = true;
				}
				try {
					// ISO-2022-JP output starts with a 3-byte escape sequence, so offset 3 for 2
					// bytes is the bare JIS code of the char.
					Bt.output.write(bb.getBytes("ISO-2022-JP"),3,2);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else {
				if (jp) {
					try {
						Bt.output.write(joff,0,2);
					} catch (IOException e) {
						e.printStackTrace();
					}
					jp = false;
				}
				try {
					Bt.output.write(bb.getBytes(),0,bb.getBytes().length);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The closing exit is sent unconditionally, even when kanji mode was already left.
		try {
			Bt.output.write(joff,0,2);
		} catch (IOException e) {
			e.printStackTrace();
			PrnCmd.result = false;
		}
	}

	/**
	 * Maps a signed byte to 0..255, e.g. (byte)0xC0 = -64 becomes 192.
	 */
	private int ByteToInt(byte b) {
		int i = b;
		if(i<0)
			i+=256;
		
		return i;
	}
	
	/**
	 * Keeps the low 8 bits, e.g. EOF 0xC1 = 193 becomes -63.
	 */
	private byte IntToByte(int i) {
		byte b = (byte) i;
		if (i > 128)
			b = (byte)(i-256);
		
		return b;
	}
}
