package com.dorrovo.v3x;

public final class R 
{
  public static final class string
  {
  	public static final int cancelled = 0x7f04001a;	
  	public static final int permission_not_granted = 0x7f04001b;
  	public static final int ok = 0x7f04001c;
  	public static final int check_this_app = 0x7f04001d;
  	public static final int LVL_ERROR = 0x7f04001e;
  	public static final int text_connected = 0x7f04001f;
  	public static final int text_disconnected = 0x7f040020;
  	public static final int LVL_DONTALLOW = 0x7f040021;
  	public static final int LOW_SPACE = 0x7f040022;
  	
  	
  	public static final int gamehelper_unknown_error = 0x7f040023;
  	public static final int gamehelper_app_misconfigured = 0x7f040025;
  	public static final int gamehelper_license_failed = 0x7f040026;
  	public static final int gamehelper_sign_in_failed = 0x7f040024;
  	
  	public static final int gamehelper_outdated_gms_title = 0x7f040027;
  	public static final int gamehelper_outdated_gms_body = 0x7f040028;
  	public static final int gamehelper_outdated_update = 0x7f040029;
  	
  	public static final int language = 0x7f040000;
    
    public static final int DOWNLOAD_TITLE = 0x7f040001;
    public static final int DOWNLOAD_SERVER_ENDPOINT = 0x7f040002;
    public static final int DOWNLOAD_DONE = 0x7f040003;
    public static final int DOWNLOAD_ERROR = 0x7f040004;
    public static final int DOWNLOAD_ERR_CONNECTION_TERMINATED = 0x7f040005;
    public static final int DOWNLOAD_ERR_CANT_WRITE = 0x7f040006;
    public static final int DOWNLOAD_ERR_OFFLINE = 0x7f040007;
    public static final int DOWNLOAD_ERR_NO_SERVER = 0x7f040008;
    public static final int DOWNLOAD_ERR_NO_DEVICE = 0x7f04000a;
    public static final int DOWNLOAD_ERR_NO_SPACE = 0x7f040009;

    public static final int BUSY = 0x7f04000e;
    public static final int DOWNLOAD_PAUSED = 0x7f04000b;
    public static final int INSTALL = 0x7f04000c;

    public static final int INSTALL_LOW = 0x7f04000d;
    public static final int text_paused_cellular = 0x7f04000f;
    public static final int text_paused_cellular_2 = 0x7f040010;
    public static final int text_button_resume_cellular = 0x7f040011;
    public static final int text_button_wifi_settings = 0x7f040012;
    public static final int text_button_pause = 0x7f040016;
    public static final int text_button_resume = 0x7f040017;
    public static final int text_button_cancel = 0x7f040018;
    public static final int text_button_cancel_verify = 0x7f040019;
    public static final int text_validation_complete = 0x7f040014;
    public static final int text_validation_failed = 0x7f040015;
    public static final int text_verifying_download = 0x7f040013;
    
  }
  
	public static final class id 
	{
    public static final int textView1 = 0x7f050000;
    public static final int statusText = 0x7f050001;
    public static final int downloaderDashboard = 0x7f050002;
    public static final int progressAsFraction = 0x7f050003;
    public static final int progressAsPercentage = 0x7f050004;
    public static final int progressBar = 0x7f050005;
    public static final int progressAverageSpeed = 0x7f050006;
    public static final int progressTimeRemaining = 0x7f050007;
    public static final int pauseButton = 0x7f050008;
    public static final int cancelButton = 0x7f050009;
    public static final int approveCellular = 0x7f05000a;
    public static final int textPausedParagraph1 = 0x7f05000b;
    public static final int textPausedParagraph2 = 0x7f05000c;
    public static final int buttonRow = 0x7f05000d;
    public static final int resumeOverCellular = 0x7f05000e;
    public static final int wifiSettingsButton = 0x7f05000f;
  }
	
	public static final class layout 
	{
	    public static final int downloading = 0x7f030000;
	    public static final int main = 0x7f030001;
    }
	
	public static final class drawable {
	
    public static final int ic_launcher = 0x7f020000;
}	
}
