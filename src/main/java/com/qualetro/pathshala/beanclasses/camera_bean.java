/*
 * Stores one camera entry: the camera name, classroom name, stream URL, and two int time values.
 * All of these are set and read through plain accessors with no checks.
 */
package com.qualetro.pathshala.beanclasses;

public class camera_bean {

	String Camera, ClassroomName, CameraUrl;
	/**
	 * Both start at 0, and nothing in this class links LeftTime to DefaultTime.
	 */
	int DefaultTime, LeftTime;

	public String getCamera() {
		return Camera;
	}

	public String getCameraUrl() {
		return CameraUrl;
	}

	public String getClassroomName() {
		return ClassroomName;
	}

	public int getDefaultTime() {
		return DefaultTime;
	}

	public int getLeftTime() {
		return LeftTime;
	}

	public void setCamera(String camera) {
		Camera = camera;
	}

	public void setCameraUrl(String cameraUrl) {
		CameraUrl = cameraUrl;
	}

	public void setClassroomName(String classroomName) {
		ClassroomName = classroomName;
	}

	public void setDefaultTime(int defaultTime) {
		DefaultTime = defaultTime;
	}

	public void setLeftTime(int leftTime) {
		LeftTime = leftTime;
	}

}
