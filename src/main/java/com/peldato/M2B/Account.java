package com.peldato.M2B;

/**
 * One alarm-host account of WolfGuardTable: its name, phone number and password.
 */
public class Account {
	/**
	 * Each field stays null until its setter is called; no setter checks its argument.
	 */
	private String name;
	private String phone;
	private String password;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
