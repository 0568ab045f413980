/*
 * Reads an ad response whose body holds frames, each frame with its own list of Ress entries. It
 * offers three read paths: the first frame's list, every frame's list flattened, or the first
 * entry of the first frame. Each path returns null instead of throwing when the body, the frames
 * or a list is absent.
 */
package com.lorrorex.courser.model.contact;

import java.util.ArrayList;
import java.util.List;

public class ADData extends DataBase {

	public Body body;
	
	public List<Ress> getListRess() {
		if (body != null && body.frames != null && body.frames.size() > 0) {
			Frames mFrames = body.frames.get(0);
			if (mFrames != null) {
				return mFrames.ress;
			}
		}
		return null;
	}
	
	/**
	 * Copies the entries of every frame into a new list, skipping null frames and frames whose
	 * ress is null. For example, frames [A(r1,r2), B(null), C(r3)] give [r1,r2,r3], while
	 * getListRess gives only [r1,r2].
	 */
	public List<Ress> getAllRess() {
		if (body != null && body.frames != null && body.frames.size() > 0) {
			List<Frames> mFrames = body.frames;
			List<Ress> mList = new ArrayList<Ress>();
			for (int i=0;i<mFrames.size();i++) {
				Frames frames = mFrames.get(i);
				if (frames != null && frames.ress != null) {
					mList.addAll(frames.ress);
				}
			}
			return mList;
		}
		return null;
	}
	
	/**
	 * Returns null both when the first frame's list is empty and when its first element is null;
	 * later elements are never tried.
	 */
	public Ress getOneRess() {
		List<Ress> mRess = getListRess();
		if (mRess != null && mRess.size() > 0) {
			if (mRess.get(0) != null) {
				return mRess.get(0);
			}
		}
		return null;
	}
	
	public class Body {
		public int boxid;
		public int fst;
		public int heiv;
		public String title;
		public int unit;
		public int vwtm;
		public int widv;
		public List<Frames> frames;
	}
	
	public class Frames {
		public int clxc;
		public int clyc;
		public int fmid;
		public int ist;
		public int type;
		public List<Ress> ress;
	}
	
	public class Ress {
		public int clxe;
		public int clxs;
		public int clye;
		public int clys;
		public int rsid;
		public String extra;
		public String furi;
		public String ruri;
		public String title;
	}
}
