/*
 * Mutable holder for one device's name, code and password, set together in the constructor and
 * changeable through setters without validation.
 */
package cn.valvara.kingflyvideo;

public class DeviceInfo {
	private String name;
	private String code;
	private String password;
	public DeviceInfo(String name,String code,String password){
		this.name=name;
		this.code=code;
		this.password=password;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
}
